/*
 * Checks that CrossxNotificationCtrl schedules a notification through AlarmManager and that
 * cancelling removes the alarm. The notifies test fires the scheduled service intent by hand, then
 * inspects the posted notification and the activity its tap opens. Before each test the game
 * activity is launched with the fixture's server running.
 */
package com.solbelor.crossx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solbelor.GameFixture;
import com.solbelor.hellzombie.R;
import com.solbelor.unityandroid.UnityAndroidActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	@Rule
	public final GameFixture fixture = new GameFixture();
	Application app;
	ShadowAlarmManager am;

	@Before
	public void up() throws Exception {
		GameFixture.launch();
		app = RuntimeEnvironment.getApplication();
		am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void notifies() throws Exception {
		long t = System.currentTimeMillis();
		// a later call posts its own texts
		CrossxNotificationCtrl.showNotification("Z", "H", "B", 3600000);
		CrossxNotificationCtrl.showNotification("S", "T", "X", 60000);
		// The checked alarm must fire about 60000 ms after t, the second call's delay; the 1000 ms
		// delta absorbs time spent before scheduling.
		ShadowAlarmManager.ScheduledAlarm al = am.getNextScheduledAlarm();
		assertEquals(t + 60000, al.triggerAtTime, 1000);
		Intent i = shadowOf(al.operation).getSavedIntent();
		assertTrue(shadowOf(al.operation).isService());
		assertEquals(NotificationService.class.getName(), i.getComponent().getClassName());
		// Robolectric does not fire alarms itself, so the test builds the service from the saved
		// intent and runs its start command to post the notification.
		Robolectric.buildService(NotificationService.class, i).create().startCommand(0, 1);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals(R.drawable.app_icon, n.icon);
		assertEquals("S", n.tickerText);
		assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("X", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Sending the content intent acts as a tap; the started intent must target
		// UnityAndroidActivity and carry FLAG_ACTIVITY_BROUGHT_TO_FRONT.
		n.contentIntent.send();
		Intent a = shadowOf(app).getNextStartedActivity();
		assertEquals(UnityAndroidActivity.class.getName(), a.getComponent().getClassName());
		assertTrue((a.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0);
	}

	@Test
	public void cancel() {
		CrossxNotificationCtrl.showNotification("S", "T", "X", 60000);
		// Cancelling right after scheduling must leave no alarm pending.
		CrossxNotificationCtrl.cancelNotification();
		assertTrue(am.getScheduledAlarms().isEmpty());
	}
}
