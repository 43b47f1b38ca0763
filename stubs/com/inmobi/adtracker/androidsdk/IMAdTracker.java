// Stand-in (stubs/) for the InMobi ad tracker SDK: its start and the download goal.
package com.inmobi.adtracker.androidsdk;

import android.content.Context;
import android.util.Log;

public class IMAdTracker {
	private static final IMAdTracker INSTANCE = new IMAdTracker();

	public static IMAdTracker getInstance() {
		return INSTANCE;
	}

	public void init(Context ctx, String appId) {
		Log.i("InMobi", "init(" + ctx + ", " + appId + ")");
	}

	public void reportAppDownloadGoal() {
		Log.i("InMobi", "reportAppDownloadGoal()");
	}
}
