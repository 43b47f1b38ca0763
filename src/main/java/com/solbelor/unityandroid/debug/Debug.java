/*
 * Logs under one fixed tag: info messages only while debugMode is true, error messages always.
 */
package com.solbelor.unityandroid.debug;

import android.util.Log;

public class Debug {
	public static boolean debugMode = false;

	public static void print(String message) {
		if (debugMode) {
			Log.i("UnityAndroid", message);
		}
	}

	public static void e(String message) {
		Log.e("UnityAndroid", message);
	}
}
