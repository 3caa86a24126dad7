package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: receives the answer to buy. */
public interface IGPPayObsv {
	void onPayFinish(GPPayResult result);
}
