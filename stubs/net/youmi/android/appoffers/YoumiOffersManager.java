// Stand-in (stubs/) for the Youmi offers SDK: init and the offers wall only log.
package net.youmi.android.appoffers;

import android.content.Context;
import android.util.Log;

public class YoumiOffersManager {
	public static void init(Context context, String appId, String appSecret) {
		Log.i("Youmi", "init(" + appId + ", " + appSecret + ")");
	}

	public static void showOffers(Context context, int type) {
		Log.i("Youmi", "showOffers(" + type + ")");
	}
}
