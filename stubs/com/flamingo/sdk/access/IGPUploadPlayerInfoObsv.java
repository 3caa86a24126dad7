package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: receives the answer to uploadPlayerInfo. */
public interface IGPUploadPlayerInfoObsv {
	void onUploadFinish(GPUploadPlayerInfoResult result);
}
