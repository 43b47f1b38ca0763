package com.solbelor.unityandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.config.AdsTransportConfig;
import com.solbelor.server.ServerStandIn;
import com.solbelor.unityandroid.debug.Debug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: not a test. Launches the game's activity under Robolectric, with the ads server stand-in
 * on this machine, and prints what the game's Java layer did.
 * Run: mvn -q test -Dtest=HellZombieStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HellZombieStart {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Debug.debugMode = true;
		ServerStandIn server = new ServerStandIn();
		server.start();
		final String url = server.url();
		AdsTransport.INSTANCE.setConfig(new AdsTransportConfig() {
			@Override
			public String getBaseUrl() {
				return url;
			}
		});

		ActivityController<UnityAndroidActivity> game = Robolectric.buildActivity(UnityAndroidActivity.class)
				.create().start().resume();
		server.awaitCall(AdsTransport.RPC_ADS_SUBMITINSTALL_SERVICE_NAME, 5000);
		shadowOf(Looper.getMainLooper()).idle();
		game.pause().stop().destroy();

		for (ServerStandIn.Call call : server.calls()) {
			System.out.println("ads server received: " + call.service + " " + call.body);
		}
		server.stop();
	}
}
