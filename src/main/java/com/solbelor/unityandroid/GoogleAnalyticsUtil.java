/*
 * Starts a new Google Analytics tracker session with the given account key and context.
 */
package com.solbelor.unityandroid;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalyticsUtil {
	public static void Init(Context ctx, String key) {
		GoogleAnalyticsTracker.getInstance().startNewSession(key, ctx);
	}
}
