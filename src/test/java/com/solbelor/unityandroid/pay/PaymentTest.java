/*
 * Tests the pay flow from the game activity to Android Market billing or Amazon purchasing, and
 * PayUtil's result broadcast back to DataCache, Unity and the server. The Market service and
 * PurchasingManager classes log their calls under tags and return codes that each test sets; down
 * puts those codes and the build type back, since they are static. pay makes a purchase the way
 * Unity does and returns the info dialog's message, and k flattens an item's fields so items
 * compare by value.
 */
package com.solbelor.unityandroid.pay;

import static com.solbelor.GameFixture.log;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.MarketBillingService;
import com.solbelor.GameFixture;
import com.solbelor.pay.PayItem;
import com.solbelor.pay.PayUtil;
import com.solbelor.unityandroid.DataCache;
import com.solbelor.unityandroid.UnityAndroidActivity;
import com.solbelor.unityandroid.constant.BuildInfo;
import com.solbelor.util.BuildUtil;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * PKG is the game's own package; IAP is the server service that receives in-app payment
	 * reports.
	 */
	static final String PKG = "com.solbelor.hellzombie", IAP = "submitpaymentiap";
	Application app = RuntimeEnvironment.getApplication();
	@Rule
	public final GameFixture fixture = new GameFixture();

	@Before
	public void up() throws Exception {
		// receivedPayItem is static, so it is cleared to keep a purchase from an earlier test out
		// of view.
		DataCache.receivedPayItem = null;
	}

	@After
	public void down() {
		MarketBillingService.setBillingSupportedCode(MarketBillingService.RESULT_BILLING_UNAVAILABLE);
		MarketBillingService.setRequestPurchaseCode(MarketBillingService.RESULT_ERROR);
		PurchasingManager.setPurchaseRequestStatus(PurchaseRequestStatus.FAILED);
		// buildType is a static field that amazon() changes, so reflection sets it back to the
		// default.
		ReflectionHelpers.setStaticField(BuildInfo.class, "buildType", BuildUtil.BUILD_TYPE_DEFAULT);
	}

	public static PayItem item(String pkg) {
		PayItem i = new PayItem();
		i.packageName = pkg;
		i.title = "Gems";
		i.desc = "100 gems";
		i.pid = "gems100";
		i.count = 100;
		i.price = 2.5f;
		i.index = 3;
		return i;
	}

	public static String k(PayItem i) {
		// For item(PKG) this gives "com.solbelor.hellzombie|Gems|100 gems|gems100|100|2.5|3".
		return i.packageName + "|" + i.title + "|" + i.desc + "|" + i.pid + "|" + i.count + "|" + i.price + "|" + i.index;
	}

	/**
	 * Makes bindService with the Market's BIND intent reach this service and sets its
	 * CHECK_BILLING_SUPPORTED answer; without this call no service is bound, which is the first
	 * case in billingUnsupported.
	 */
	void market(int code) {
		MarketBillingService m = Robolectric.setupService(MarketBillingService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", MarketBillingService.class.getName()), m.onBind(null));
		MarketBillingService.setBillingSupportedCode(code);
	}

	// pays as Unity does; returns the info dialog's message, or null
	String pay(UnityAndroidActivity a) {
		ShadowLog.clear();
		// Reset so that a dialog from an earlier call is not returned.
		ShadowAlertDialog.reset();
		a.pay(item(PKG));
		GameFixture.idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// null means no dialog was shown, which is the path where the purchase screen starts.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	@Test
	public void checkout() {
		market(MarketBillingService.RESULT_OK);
		MarketBillingService.setRequestPurchaseCode(MarketBillingService.RESULT_OK);
		UnityAndroidActivity a = GameFixture.launch();
		assertNull(pay(a));
		// The item is stored before purchasing so it can be matched when the result comes back.
		assertEquals(k(item(PKG)), k(CheckoutManager.getCurrentItemFromStorage(a)));
		assertEquals(asList("sendBillingRequest(CHECK_BILLING_SUPPORTED, " + PKG + ") -> 0",
				"sendBillingRequest(REQUEST_PURCHASE, " + PKG + ", gems100, null) -> 0"), log("Market"));
		// the game's activity starts the Market's purchase screen for the item
		Intent buy = shadowOf(((RoboIntentSender) shadowOf(a).getLastIntentSenderRequest().intentSender)
				.getPendingIntent()).getSavedIntent();
		assertEquals(MarketBillingService.PURCHASE_SCREEN, buy.getAction());
		assertEquals("gems100", buy.getStringExtra("ITEM_ID"));

		// Billing is still supported but REQUEST_PURCHASE now fails, which should show the failure
		// dialog.
		MarketBillingService.setRequestPurchaseCode(MarketBillingService.RESULT_ERROR);
		assertEquals("The purchase could not be made.", pay(a));
	}

	@Test
	public void billingUnsupported() {
		UnityAndroidActivity a = GameFixture.launch();
		String m = "In-app billing is not supported on this device.";
		// The first pay has no bound service and the second has one that answers unavailable; only
		// the second logs a Market call.
		assertEquals(m, pay(a));
		market(MarketBillingService.RESULT_BILLING_UNAVAILABLE);
		assertEquals(m, pay(a));
		assertEquals(asList("sendBillingRequest(CHECK_BILLING_SUPPORTED, " + PKG + ") -> 3"), log("Market"));
	}

	@Test
	public void amazon() throws Exception {
		ReflectionHelpers.setStaticField(BuildInfo.class, "buildType", BuildUtil.BUILD_TYPE_AMAZON);
		UnityAndroidActivity a = GameFixture.launch();
		pay(a);
		// A FAILED Amazon response still stores the item but does not mark it as received.
		assertEquals(asList("initiatePurchaseRequest(gems100) -> FAILED"), log("Amazon"));
		assertEquals(k(item(PKG)), k(CheckoutManager.getCurrentItemFromStorage(a)));
		assertNull(DataCache.receivedPayItem);

		PurchasingManager.setPurchaseRequestStatus(PurchaseRequestStatus.SUCCESSFUL);
		pay(a);
		assertEquals(k(item(PKG)), k(DataCache.receivedPayItem));
	}

	@Test
	public void result() throws Exception {
		PayItem i = item(PKG);
		// RESULT_FAILED must deliver nothing.
		PayUtil.returnPay(i, app, PayUtil.RESULT_FAILED);
		GameFixture.idle();
		assertNull(DataCache.receivedPayItem);

		PayUtil.returnPay(i, app, PayUtil.RESULT_SUCCESS);
		GameFixture.idle();
		assertEquals(k(i), k(DataCache.receivedPayItem));
		// The pid is also kept under KEY_UNCONFIRMED + "pid" after a success.
		assertEquals("gems100", DefaultPreferenceUtil.getString(app, DataCache.KEY_UNCONFIRMED + "pid", null));
		assertEquals(asList("UnitySendMessage(AndroidMessageReceiver, AndroidMsgReceiver, PaidSuccess)"), log("Unity"));
		// The price of 2.5 is reported to the server as a JSON number, exactly once.
		assertTrue(fixture.server.awaitCall(IAP, 5000).body.contains("\"number\":2.5"));
		assertEquals(1, fixture.server.bodies(IAP).size());
	}

	@Test
	public void refused() {
		// An item for another package is broadcast and must be ignored.
		PayUtil.returnPay(item("com.other.game"), app, PayUtil.RESULT_SUCCESS);
		// Copies that broadcast and swaps in the content for this game's item; it must still be
		// refused, so acceptance cannot rest on the content extra alone.
		Intent f = new Intent(shadowOf(app).getBroadcastIntents().get(0));
		f.putExtra(PayUtil.PARAM_CONTENT, PayUtil.getPayIntent(item(PKG)).getStringExtra(PayUtil.PARAM_CONTENT));
		app.sendBroadcast(f);
		GameFixture.idle();
		assertNull(DataCache.receivedPayItem);
		assertEquals(asList(), log("Unity"));
	}
}
