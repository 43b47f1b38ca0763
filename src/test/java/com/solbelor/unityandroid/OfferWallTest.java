/*
 * Checks the Tapjoy, SponsorPay, Youmi and Aarki offer walls from the game activity, using SDK
 * classes whose earned points each test sets through set. Each resume of the activity is expected
 * to collect earned points, store them in the default shared preferences, tell Unity, show a toast
 * and report to the server's submitpaymentofferwall, and a later resume must not credit the same
 * points again. The points are static, so they are zeroed before and after every test so they
 * don't carry into the next.
 */
package com.solbelor.unityandroid;

import static com.solbelor.GameFixture.count;
import static com.solbelor.GameFixture.log;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.aarki.AarkiUserBalance;
import com.solbelor.GameFixture;
import com.solbelor.rpc.ads.AdsTransport;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.tapjoy.TapjoyConnect;

import java.util.List;

import net.youmi.android.appoffers.YoumiPointsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	@Rule
	public final GameFixture fixture = new GameFixture();

	@Before
	public void up() throws Exception {
		set(0, 0, 0, 0);
	}

	@After
	public void down() {
		set(0, 0, 0, 0);
	}

	/**
	 * Arguments in order: Tapjoy, SponsorPay, Youmi, Aarki.
	 */
	static void set(int t, int p, int y, int a) {
		TapjoyConnect.setEarnedPoints(t);
		SponsorPayPublisher.setEarnedPoints(p);
		YoumiPointsManager.setEarnedPoints(y);
		AarkiUserBalance.setEarnedPoints(a);
	}

	static int cash(String k) {
		// -1 means the key was never written, which is distinct from a stored 0.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(k, -1);
	}

	ActivityController<UnityAndroidActivity> game() throws Exception {
		ActivityController<UnityAndroidActivity> g = Robolectric.buildActivity(UnityAndroidActivity.class)
				.create().start().resume();
		GameFixture.idle();
		// Waits up to 5 s for the install submission sent at start-up, so launch traffic has
		// arrived before the test acts.
		fixture.server.awaitCall(AdsTransport.RPC_ADS_SUBMITINSTALL_SERVICE_NAME, 5000);
		return g;
	}

	static void resume(ActivityController<UnityAndroidActivity> g) {
		// Pausing and then resuming runs onResume again, where the crediting is expected to
		// happen.
		g.pause().resume();
		GameFixture.idle();
	}

	@Test
	public void showsWalls() throws Exception {
		UnityAndroidActivity a = game().get();
		a.showTapjoy();
		a.showSponsorPay();
		a.showYoumi();
		a.showAarkiOffer();
		GameFixture.idle();
		assertEquals(1, count("Tapjoy", "showOffers()"));
		Intent i = shadowOf(a).getNextStartedActivity();
		// SponsorPay opens its wall as an activity intent rather than a logged call;
		// resolveActivity below checks that the manifest declares that activity.
		assertEquals(SponsorPayPublisher.OFFER_WALL_ACTIVITY, i.getComponent().getClassName());
		assertEquals("YOUR_SPONSORPAY_APP_ID", i.getStringExtra("EXTRA_OVERRIDING_APP_ID_KEY"));
		assertNotNull(a.getPackageManager().resolveActivity(i, 0));
		assertEquals(1, count("Youmi", "showOffers(0)"));
		assertEquals(1, count("Aarki", "launch(YOUR_AARKI_PLACEMENT_ID)"));
	}

	@Test
	public void creditsVirtualCoinsOnce() throws Exception {
		ActivityController<UnityAndroidActivity> g = game();
		assertEquals(-1, cash(DataCache.KEY_VIRTUAL_CASH));
		assertEquals(-1, cash(DataCache.KEY_AARKI_CASH));
		assertTrue(log("Unity").isEmpty());
		// Tapjoy, SponsorPay, Youmi in turn; each next resume shows the last wall credits no more
		int[] p = { 5, 7, 9 };
		int sum = 0;
		for (int w = 0; w < 3; w++) {
			set(p[0] * (w == 0 ? 1 : 0), p[1] * (w == 1 ? 1 : 0), p[2] * (w == 2 ? 1 : 0), 0);
			resume(g);
			// Running total after each pass: 5, 12, 21.
			sum += p[w];
			assertEquals(sum, cash(DataCache.KEY_VIRTUAL_CASH));
			assertEquals(w + 1, count("Unity", "AndroidMsgReceiver, AddVirtualCash"));
			List<String> b;
			long end = System.currentTimeMillis() + 5000;
			// Polls for up to 5 s until the (w+1)-th report has reached the server.
			while ((b = fixture.server.bodies("submitpaymentofferwall")).size() <= w && System.currentTimeMillis() < end)
				Thread.sleep(20);
			assertTrue(b.get(w).contains("\"number\":" + p[w]));
			// Youmi's path shows no toast: the last one stays SponsorPay's
			assertEquals("You got " + p[w < 2 ? w : 1] + " coins!", ShadowToast.getTextOfLatestToast());
		}
		// After crediting, Tapjoy and Youmi points are spent by exactly the amount credited.
		assertEquals(1, count("Tapjoy", "spendTapPoints(5)"));
		assertEquals(1, count("Youmi", "spendPoints(9)"));
		// The extra resume must leave cash at 21 and the report count at 3.
		resume(g);
		assertEquals(sum, cash(DataCache.KEY_VIRTUAL_CASH));
		assertEquals(3, fixture.server.bodies("submitpaymentofferwall").size());
	}

	@Test
	public void creditsAarkiOnce() throws Exception {
		// Set before launch so the balance is already there at the first resume.
		AarkiUserBalance.setEarnedPoints(4);
		ActivityController<UnityAndroidActivity> g = game();
		resume(g);
		// Aarki is credited by adding the negative balance; in the AarkiUserBalance class used
		// here, add adds the amount, so this brings the balance back to 0.
		assertEquals(1, count("Aarki", "add(YOUR_AARKI_PLACEMENT_ID, -4)"));
		assertEquals(4, cash(DataCache.KEY_AARKI_CASH));
		assertEquals(1, count("Unity", "AndroidMsgReceiver, AddAarkiCash"));
		assertEquals("You got 4 coins from Aarki!", ShadowToast.getTextOfLatestToast());
		// Aarki coins go under their own key; virtual cash stays unwritten.
		assertEquals(-1, cash(DataCache.KEY_VIRTUAL_CASH));
	}
}
