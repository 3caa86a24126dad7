package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: receives the answer to login. */
public interface IGPUserObsv {
	void onFinish(GPUserResult result);
}
