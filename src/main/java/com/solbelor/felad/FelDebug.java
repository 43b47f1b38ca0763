/*
 * Writes info and error messages under the log tag FelAd, but only while Debug.debugMode is true.
 */
package com.solbelor.felad;

import android.util.Log;

import com.solbelor.unityandroid.debug.Debug;

public class FelDebug
{

	public static void i(String content)
	{
		if (Debug.debugMode)
		{
			Log.i("FelAd", content);
		}
	}

	public static void e(String content)
	{
		if (Debug.debugMode)
		{
			Log.e("FelAd", content);
		}
	}

}
