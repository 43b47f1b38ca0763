/*
 * Launches UnityAndroidActivity under Robolectric with the fixture's server and checks start-up
 * work, lifecycle hooks, the banner layout, full-screen ads and analytics sessions. Most checks
 * count log lines under each library's tag through GameFixture.count. Whether launch reports an
 * install or an active user depends on the banner_ad_first_run preference, which the first launch
 * clears.
 */
package com.solbelor.unityandroid;

import static com.solbelor.GameFixture.count;
import static com.solbelor.GameFixture.idle;
import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;
import com.solbelor.GameFixture;
import com.solbelor.felad.FelAdManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Rule
	public final GameFixture fixture = new GameFixture();

	/**
	 * setup runs create, start, postCreate, resume and visible; idling the main looper then runs
	 * work posted during start-up.
	 */
	static ActivityController<UnityAndroidActivity> go() {
		ActivityController<UnityAndroidActivity> c = Robolectric.buildActivity(UnityAndroidActivity.class).setup();
		idle();
		return c;
	}

	@Test
	public void startAndLifecycle() throws Exception {
		ActivityController<UnityAndroidActivity> c = go();
		UnityAndroidActivity a = c.get();
		assertSame(a, UnityPlayer.currentActivity);
		assertSame(a, UnityAndroidActivity.currentActivity);
		assertEquals("7723", ShadowToast.getTextOfLatestToast());
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Each library must be started exactly once on launch, with the keys shown in its log
		// line.
		assertEquals(1, count("GoogleAnalytics", "startNewSession(YOUR_GA_KEY"));
		assertNotNull(getField(a, "_checkout"));
		assertEquals(1, count("Tapjoy", "requestTapjoyConnect(YOUR_TAPJOY_ID, YOUR_TAPJOY_KEY)"));
		assertEquals(1, count("Youmi", "init(YOUR_YOUMI_APP_ID, YOUR_YOUMI_PASSWORD)"));
		assertEquals(1, count("SponsorPay", "start(YOUR_SPONSORPAY_APP_ID"));
		assertEquals(1, count("Aarki", "registerApp(YOUR_AARKI_KEY, YOUR_AARKI_EVENT_ID)"));
		assertEquals(1, count("AppLovin", "initializeSdk"));
		assertEquals(1, count("Chartboost", "YOUR_CB_APPID, YOUR_CB_SIGNATURE)"));
		assertEquals(1, count("Chartboost", "onStart(" + a));
		assertEquals(1, count("Tapjoy", "appResume()"));
		assertEquals(1, count("Tapjoy", "getTapPoints"));
		assertEquals(1, count("SponsorPay", "requestNewCoins"));
		assertEquals(1, count("Facebook", "YOUR_FACEBOOK_APP_ID)"));
		// The install report arrives asynchronously, so the test waits up to five seconds for it,
		// then polls up to 100 times at 50 ms for the flag to clear.
		assertNotNull(fixture.server.awaitCall("submitinstall", 5000));
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
		for (int i = 0; i < 100 && p.getBoolean("banner_ad_first_run", true); i++)
			Thread.sleep(50);
		assertFalse(p.getBoolean("banner_ad_first_run", true));
		// A first run reports an install and no active user.
		assertTrue(fixture.server.bodies("submitactiveuser").isEmpty());
		// Pausing, stopping and destroying must forward onStop and onDestroy once each and clear
		// currentActivity.
		c.pause().stop();
		assertEquals(1, count("Chartboost", "onStop(" + a));
		c.destroy();
		assertNull(UnityAndroidActivity.currentActivity);
		assertEquals(1, count("Chartboost", "onDestroy(" + a));
	}

	@Test
	public void laterLaunchReportsActiveUser() throws Exception {
		// With the flag already false, launch must report an active user instead of an install.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("banner_ad_first_run", false).commit();
		go();
		assertNotNull(fixture.server.awaitCall("submitactiveuser", 5000));
		assertTrue(fixture.server.bodies("submitinstall").isEmpty());
	}

	@Test
	public void banner() {
		UnityAndroidActivity a = go().get();
		// initAdmob adds a RelativeLayout as the content view's last child, sized 320 by 50 dp in
		// pixels with rounding; at density 1.5 that is 480 by 75.
		a.initAdmob("AID");
		idle();
		ViewGroup content = a.findViewById(android.R.id.content);
		RelativeLayout l = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		float d = a.getResources().getDisplayMetrics().density;
		assertEquals((int) (320 * d + .5f), l.getLayoutParams().width);
		assertEquals((int) (50 * d + .5f), l.getLayoutParams().height);
		AdView v = (AdView) l.getChildAt(0);
		assertEquals(1, count("AdMob", "AdView(320x50, AID)"));
		// Showing twice must load the ad only once while both views are visible.
		a.showAdmob();
		a.showAdmob();
		idle();
		assertEquals(View.VISIBLE, l.getVisibility());
		assertEquals(View.VISIBLE, v.getVisibility());
		assertEquals(1, count("AdMob", "loadAd"));
		a.hideAdmob();
		idle();
		assertEquals(View.GONE, l.getVisibility());
		// setAdmobPos sets the ad view's left and top margins to the given values.
		a.setAdmobPos(12, 34);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		assertEquals(12, lp.leftMargin);
		assertEquals(34, lp.topMargin);
	}

	@Test
	public void fullScreenAds() {
		UnityAndroidActivity a = go().get();
		// showChartBoost must make FelAdManager's delegate the shared Chartboost instance's
		// delegate and show one interstitial.
		a.showChartBoost();
		idle();
		assertSame(getStaticField(FelAdManager.class, "_chartBoostDelegate"),
				getField(Chartboost.sharedChartboost(), "delegate"));
		assertEquals(1, count("Chartboost", "showInterstitial()"));
		a.showApplovin();
		idle();
		assertEquals(1, count("AppLovin", "show(" + a));
	}

	@Test
	public void analytics() {
		// Flurry is turned off in FelAdManager and the Flurry agent's field w is set false by
		// reflection, both before launch.
		setStaticField(FelAdManager.class, "isEnableFlurry", false);
		setField(getStaticField(FlurryAgent.class, "agent"), "w", false);
		ActivityController<UnityAndroidActivity> c = go();
		UnityAndroidActivity a = c.get();
		// After trackInit with a key, each restart opens a session and each stop ends one, while
		// the agent starts only once.
		a.trackInit("FK");
		idle();
		c.pause().stop();
		assertEquals(1, count("Flurry", "onEndSession"));
		c.restart().stop().restart();
		assertEquals(2, count("Flurry", "onStartSession(" + a + ", FK)"));
		assertEquals(1, count("Flurry", "agent started"));
		assertEquals(2, count("Flurry", "session opened"));
		assertEquals(2, count("Flurry", "onEndSession"));
		// An empty key turns tracking off, so a further stop and restart log nothing under Flurry.
		a.trackInit("");
		idle();
		int k = ShadowLog.getLogsForTag("Flurry").size();
		c.stop().restart();
		assertEquals(k, ShadowLog.getLogsForTag("Flurry").size());
		// initInmobi must call init with the activity and key and report the download goal once.
		a.initInmobi("IM");
		idle();
		assertEquals(1, count("InMobi", "init(" + a + ", IM)"));
		assertEquals(1, count("InMobi", "reportAppDownloadGoal"));
	}
}
