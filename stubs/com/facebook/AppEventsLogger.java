// Stand-in (stubs/) for the Facebook SDK: app events' activation.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context ctx, String appId) {
		Log.i("Facebook", "activateApp(" + ctx + ", " + appId + ")");
	}
}
