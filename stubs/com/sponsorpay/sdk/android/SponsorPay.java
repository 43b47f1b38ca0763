// Stand-in (stubs/) for the SponsorPay SDK: starting it only logs.
package com.sponsorpay.sdk.android;

import android.content.Context;
import android.util.Log;

public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Context context) {
		Log.i("SponsorPay", "start(" + appId + ", " + userId + ", " + securityToken + ")");
	}
}
