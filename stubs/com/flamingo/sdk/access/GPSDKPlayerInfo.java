package com.flamingo.sdk.access;

/** Stand-in for the login and payment SDK: the role that uploadPlayerInfo reports. */
public class GPSDKPlayerInfo {
	public String mGameLevel;
	public String mPlayerId;
	public String mPlayerNickName;
	public String mServerId;
	public String mServerName;
}
