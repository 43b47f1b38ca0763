package com.solbelor.unityandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solbelor.GameFixture;
import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.server.ServerStandIn;
import com.solbelor.unityandroid.debug.Debug;
import com.solbelor.unityandroid.net.NetUtils;
import com.solbelor.util.preference.DefaultPreferenceUtil;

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
		// Log output goes to stdout, so the run prints what the game did.
		ShadowLog.stream = System.out;
		Debug.debugMode = true;
		ServerStandIn server = GameFixture.startServer();

		ActivityController<UnityAndroidActivity> game = Robolectric.buildActivity(UnityAndroidActivity.class)
				.create().start().resume();
		// Waits up to 5 s for the install record. The result is not checked, since this is no
		// test.
		server.awaitCall(AdsTransport.RPC_ADS_SUBMITINSTALL_SERVICE_NAME, 5000);
		for (int i = 0; i < 50 && DefaultPreferenceUtil.getBoolean(game.get(), NetUtils.BANNER_AD_FIRST_RUN, true); i++) {
			Thread.sleep(100); // the install record is answered and stored
		}
		// Runs what the reply posted before the game is torn down.
		shadowOf(Looper.getMainLooper()).idle();
		game.pause().stop().destroy();

		for (ServerStandIn.Call call : server.calls()) {
			System.out.println("ads server received: " + call.service + " " + call.body);
		}
		// Without the GameFixture rule, the server has to be stopped here.
		server.stop();
	}
}
