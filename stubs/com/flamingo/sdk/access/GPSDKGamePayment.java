package com.flamingo.sdk.access;

import android.app.Activity;

/** Stand-in for the login and payment SDK: a payment request for buy. */
public class GPSDKGamePayment {
	public String mItemName;
	public String mPaymentDes;
	public int mItemPrice;
	public Activity mCurrentActivity;
	public String mSerialNumber;
	public String mItemId;
	public String mReserved;
}
