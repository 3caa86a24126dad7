package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: the answer to initSdk. */
public class GPSDKInitResult {
	public int mInitErrCode;

	public GPSDKInitResult(int code) {
		mInitErrCode = code;
	}
}
