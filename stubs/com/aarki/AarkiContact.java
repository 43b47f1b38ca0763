// Stand-in (stubs/) for the Aarki SDK: registering the app only logs.
package com.aarki;

import android.content.Context;
import android.util.Log;

public class AarkiContact {
	public static void registerApp(Context context, String key, String eventId) {
		Log.i("Aarki", "registerApp(" + key + ", " + eventId + ")");
	}
}
