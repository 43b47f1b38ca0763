// Stand-in (stubs/) for the AppLovin SDK: its full-screen (interstitial) ad.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovin", "show(" + activity + ")");
	}
}
