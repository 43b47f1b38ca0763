// Stand-in (stubs/) for the Tapjoy SDK: connects, holds the user's points (0 unless setEarnedPoints), spends them, shows the offers wall (logged).
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static final String TAG = "Tapjoy";

	private static TapjoyConnect instance;

	private static int points = 0;

	public static void setEarnedPoints(int earned) {
		points = earned;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i(TAG, "requestTapjoyConnect(" + appId + ", " + secretKey + ")");
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		Log.i(TAG, "getTapPoints() -> " + points);
		notifier.getUpdatePoints("points", points);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		Log.i(TAG, "spendTapPoints(" + amount + ")");
		// There is no balance check, so points can go below zero; Tapjoy's server refuses a spend
		// above the balance.
		points -= amount;
		notifier.getSpendPointsResponse("points", points);
	}

	public void showOffers() {
		Log.i(TAG, "showOffers()");
	}

	public void appResume() {
		Log.i(TAG, "appResume()");
	}

	public void appPause() {
		Log.i(TAG, "appPause()");
	}
}
