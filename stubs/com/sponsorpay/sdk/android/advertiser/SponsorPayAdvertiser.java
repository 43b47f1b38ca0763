// Stand-in (stubs/) for the SponsorPay SDK's advertiser side: registering only logs.
package com.sponsorpay.sdk.android.advertiser;

import android.content.Context;
import android.util.Log;

public class SponsorPayAdvertiser {
	public static void register(Context context) {
		Log.i("SponsorPay", "register()");
	}
}
