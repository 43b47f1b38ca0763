package com.solbelor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.config.AdsTransportConfig;
import com.solbelor.server.ServerStandIn;
import com.solbelor.unityandroid.UnityAndroidActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the server stand-in with AdsTransport pointed at it (and the device's Android id), and the
 * launched game. As a rule, it starts the server before each test and stops it after.
 */
public class GameFixture extends ExternalResource {
	public ServerStandIn server;

	@Override
	protected void before() throws IOException {
		server = startServer();
	}

	@Override
	protected void after() {
		server.stop();
	}

	public static ServerStandIn startServer() throws IOException {
		// Set before the server starts, so code that reads ANDROID_ID during a test always sees
		// the same value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-1");
		ServerStandIn server = new ServerStandIn();
		server.start();
		// Final so the anonymous config can return it. AdsTransport.INSTANCE is shared, so every
		// later ads call in the process goes to this server until the config is replaced.
		final String url = server.url();
		AdsTransport.INSTANCE.setConfig(new AdsTransportConfig() {
			@Override
			public String getBaseUrl() {
				return url;
			}
		});
		return server;
	}

	/** Launches UnityAndroidActivity through create, start and resume, and runs the main looper. */
	public static UnityAndroidActivity launch() {
		UnityAndroidActivity activity = Robolectric.buildActivity(UnityAndroidActivity.class)
				.create().start().resume().get();
		idle();
		return activity;
	}

	public static void idle() {
		// Runs the tasks queued on the main looper, so posted UI work is done before the test
		// checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What was logged under the tag, a line each. */
	public static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		// Gives an empty list when nothing was logged under the tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}

	/** How many lines logged under the tag hold the text. */
	public static int count(String tag, String text) {
		int n = 0;
		for (String line : log(tag))
			if (line.contains(text))
				n++;
		return n;
	}
}
