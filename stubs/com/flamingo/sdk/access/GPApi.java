package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the login and payment SDK, a sign-in and billing service that can't be had here.
 * It answers each observer at once on the calling thread, signs in the account named by the
 * system property gpsdk.account and never takes money: a payment is answered cancelled (4).
 */
public class GPApi {
	private static final String TAG = "GPSDK";
	/** Set by tests alone: a valid payment is then answered paid (0). */
	public static boolean sPaidForTest = false;
	private Activity mActivity;
	private String mAccount;
	private String mToken;

	public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
		mActivity = activity;
		int code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
		Log.i(TAG, "initSdk appId=" + appId + " -> " + code);
		obsv.onInitFinish(new GPSDKInitResult(code));
	}

	public String getLoginToken() {
		return mToken;
	}

	public String getAccountName() {
		return mAccount;
	}

	public void login(Activity activity, IGPUserObsv obsv) {
		String account = System.getProperty("gpsdk.account");
		mAccount = TextUtils.isEmpty(account) ? null : account;
		mToken = mAccount == null ? null : UUID.randomUUID().toString();
		int code = mAccount == null ? 1 : 0;
		Log.i(TAG, "login account=" + mAccount + " -> " + code);
		obsv.onFinish(new GPUserResult(code));
	}

	public void logout() {
		Log.i(TAG, "logout account=" + mAccount);
		mAccount = null;
		mToken = null;
	}

	public void buy(GPSDKGamePayment p, IGPPayObsv obsv) {
		int code = mAccount == null ? -1
				: TextUtils.isEmpty(p.mItemName) || TextUtils.isEmpty(p.mSerialNumber) || p.mItemPrice <= 0 ? -2
				: sPaidForTest ? 0 : 4;
		Log.i(TAG, "buy item=" + p.mItemName + " des=" + p.mPaymentDes + " price=" + p.mItemPrice + " itemId=" + p.mItemId
				+ " serial=" + p.mSerialNumber + " reserved=" + p.mReserved + " -> " + code);
		obsv.onPayFinish(new GPPayResult(code));
	}

	public void exit(final IGPExitObsv obsv) {
		Log.i(TAG, "exit: asks whether to leave");
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int code = which == DialogInterface.BUTTON_POSITIVE ? 1 : 7;
				Log.i(TAG, "exit -> " + code);
				obsv.onExitFinish(new GPExitResult(code));
			}
		};
		new AlertDialog.Builder(mActivity).setMessage("Leave the game?")
				.setPositiveButton("Leave", answer).setNegativeButton("Stay", answer).show();
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
		int code = TextUtils.isEmpty(info.mPlayerId) || TextUtils.isEmpty(info.mServerId) ? 1 : 0;
		Log.i(TAG, "uploadPlayerInfo playerId=" + info.mPlayerId + " name=" + info.mPlayerNickName + " level="
				+ info.mGameLevel + " serverId=" + info.mServerId + " serverName=" + info.mServerName + " -> " + code);
		obsv.onUploadFinish(new GPUploadPlayerInfoResult(code));
	}
}
