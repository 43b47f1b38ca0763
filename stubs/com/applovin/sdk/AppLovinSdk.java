// Stand-in (stubs/) for the AppLovin SDK: its start.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	public static void initializeSdk(Context ctx) {
		Log.i("AppLovin", "initializeSdk(" + ctx + ")");
	}
}
