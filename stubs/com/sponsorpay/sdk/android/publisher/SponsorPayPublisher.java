// Stand-in (stubs/) for the SponsorPay SDK's publisher side: holds the coins the user earned (0 unless setEarnedPoints), pays them out once as the delta of coins, and gives the intent of the SDK's offer wall.
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class SponsorPayPublisher {
	public static final String OFFER_WALL_ACTIVITY = "com.sponsorpay.sdk.android.publisher.OfferWallActivity";

	private static final String TAG = "SponsorPay";

	private static int coins = 0;

	public static void setEarnedPoints(int earned) {
		coins = earned;
	}

	public static void requestNewCoins(Context context, String userId, SPCurrencyServerListener listener,
			String transactionId, String securityToken, String appId) {
		Log.i(TAG, "requestNewCoins(" + userId + ", " + transactionId + ", " + securityToken + ", " + appId
				+ ") -> " + coins);
		double delta = coins;
		coins = 0;
		listener.onSPCurrencyDeltaReceived(new CurrencyServerDeltaOfCoinsResponse(delta));
	}

	public static Intent getIntentForOfferWallActivity(Context context, String userId, Boolean shouldStayOpen,
			String appId) {
		Log.i(TAG, "getIntentForOfferWallActivity(" + userId + ", " + shouldStayOpen + ", " + appId + ")");
		return new Intent().setClassName(context.getPackageName(), OFFER_WALL_ACTIVITY)
				.putExtra("EXTRA_USERID_KEY", userId).putExtra("EXTRA_OVERRIDING_APP_ID_KEY", appId);
	}
}
