package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: receives the answer to exit. */
public interface IGPExitObsv {
	void onExitFinish(GPExitResult result);
}
