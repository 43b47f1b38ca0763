/*
 * Posts one status-bar notification built from the "shortTitle", "title" and "text" extras of the
 * starting intent, then stops itself at once. Tapping the notification brings the game activity to
 * the front and clears the notification.
 */
package com.solbelor.crossx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solbelor.hellzombie.R;
import com.solbelor.unityandroid.UnityAndroidActivity;

public class NotificationService extends Service {
	/**
	 * Returns null, so the service cannot be bound and can only be started.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		showNotification(intent.getStringExtra("shortTitle"), intent.getStringExtra("title"), intent.getStringExtra("text"));
		// Each start does its work synchronously and stops. START_NOT_STICKY means the system does
		// not recreate the service after its process is killed.
		stopSelf();
		return START_NOT_STICKY;
	};

	private void showNotification(String shortTitle, String title, String text) {
		NotificationManager mnotiManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		Notification noti = new Notification(R.drawable.app_icon, shortTitle,
				System.currentTimeMillis());
		noti.defaults = Notification.DEFAULT_SOUND;
		noti.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent notificationIntent = new Intent(this, UnityAndroidActivity.class);
		notificationIntent
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// The fixed request code and FLAG_UPDATE_CURRENT make repeated posts reuse one
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				R.string.app_name, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		noti.contentIntent = contentIntent;

		noti.setLatestEventInfo(this, title, text, contentIntent);
		
		// With the fixed id 1, a new notification replaces the one already shown, and
		// clearNotification cancels that same id.
		mnotiManager.notify(1, noti);
	}

	private void clearNotification() {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
	}
}
