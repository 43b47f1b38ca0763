/*
 * Passes a string to the Unity object AndroidMessageReceiver's AndroidMsgReceiver method.
 */
package com.solbelor.unityandroid;

import com.unity3d.player.UnityPlayer;

public class MsgUtils {
	public static void SendMessage(String msg) {
		UnityPlayer.UnitySendMessage("AndroidMessageReceiver", "AndroidMsgReceiver", msg);
	}
}
