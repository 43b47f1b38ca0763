/*
 * Schedules a wall-clock alarm that later starts NotificationService carrying the given texts, and
 * cancels it on request; the PendingIntent is kept in a static field shared by both methods.
 */
package com.solbelor.crossx;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class CrossxNotificationCtrl
{
	public static void showNotification(String shortTitle, String title,
			String text, long timeOut)
	{
		Intent intent = new Intent(UnityPlayer.currentActivity,
				NotificationService.class);
		intent.putExtra("shortTitle", shortTitle);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		AlarmManager alarm = (AlarmManager) UnityPlayer.currentActivity
				.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call
		// overwrites the earlier extras.
		_pendIntent = PendingIntent.getService(UnityPlayer.currentActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// timeOut is a delay in milliseconds from now; RTC_WAKEUP wakes the device.
		alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeOut, _pendIntent);
	}
	
	public static void cancelNotification()
	{
		if (_pendIntent != null)
		{
			AlarmManager alarm = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(_pendIntent);
			_pendIntent = null;
		}
	}
	
	private static PendingIntent _pendIntent = null;
}
