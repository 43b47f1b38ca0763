// Stand-in (stubs/) for the Flurry analytics SDK: its agent, started once, and its sessions (the committed AgentStartTask drives the start).
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "Flurry";
	private static final FlurryAgent agent = new FlurryAgent();

	boolean w;

	public static synchronized void onStartSession(Context ctx, String apiKey) {
		Log.i(TAG, "onStartSession(" + ctx + ", " + apiKey + ")");
		new AgentStartTask(agent, ctx, true).run();
	}

	public static synchronized void onEndSession(Context ctx) {
		Log.i(TAG, "onEndSession(" + ctx + ")");
	}

	static void access$1400(FlurryAgent fAgent, Context ctx) {
		fAgent.w = true;
		Log.i(TAG, "agent started(" + ctx + ")");
	}

	static void access$2100(FlurryAgent fAgent, Context ctx, boolean hasContents) {
		Log.i(TAG, "session opened(" + ctx + ", " + hasContents + ")");
	}
}
