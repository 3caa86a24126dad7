package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: the answer to buy. */
public class GPPayResult {
	public int mErrCode;

	public GPPayResult(int code) {
		mErrCode = code;
	}
}
