package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: the answer to login. */
public class GPUserResult {
	public int mErrCode;

	public GPUserResult(int code) {
		mErrCode = code;
	}
}
