package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: the answer to exit. */
public class GPExitResult {
	public int mResultCode;

	public GPExitResult(int code) {
		mResultCode = code;
	}
}
