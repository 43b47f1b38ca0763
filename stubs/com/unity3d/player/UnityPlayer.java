// Stand-in (stubs/) for Unity's com.unity3d.player.UnityPlayer: the current activity and the messages sent to Unity's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String obj, String method, String msg) {
		Log.i("Unity", "UnitySendMessage(" + obj + ", " + method + ", " + msg + ")");
	}
}
