package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: the answer to uploadPlayerInfo. */
public class GPUploadPlayerInfoResult {
	public int mResultCode;

	public GPUploadPlayerInfoResult(int code) {
		mResultCode = code;
	}
}
