// Stand-in (stubs/) for the legacy Google Analytics SDK: its tracker's sessions.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context ctx) {
		Log.i("GoogleAnalytics", "startNewSession(" + accountId + ", " + ctx + ")");
	}
}
