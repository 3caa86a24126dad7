package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: receives the answer to initSdk. */
public interface IGPSDKInitObsv {
	void onInitFinish(GPSDKInitResult result);
}
