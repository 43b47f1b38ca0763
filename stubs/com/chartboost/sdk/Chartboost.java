// Stand-in (stubs/) for the Chartboost SDK: its sessions and full-screen (interstitial) ads, logged; it keeps the delegate it is given.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost INSTANCE = new Chartboost();

	private ChartboostDelegate delegate;

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String signature, ChartboostDelegate delegate) {
		this.delegate = delegate;
		Log.i(TAG, "onCreate(" + activity + ", " + appId + ", " + signature + ")");
	}

	public void startSession() {
		Log.i(TAG, "startSession()");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart(" + activity + ")");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop(" + activity + ")");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy(" + activity + ")");
	}

	public void showInterstitial() {
		Log.i(TAG, "showInterstitial()");
	}
}
