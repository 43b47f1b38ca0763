/*
 * Tests PayUtil: the purchase intent sent to the payment app, the prompt to install that app when
 * it is missing, and tokens built from an item. Robolectric's shadows capture started activities
 * and alert dialogs, and its package manager shadow installs the app for the last check.
 */
package com.solbelor.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.solbelor.unityandroid.pay.PaymentTest;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
	Activity a = Robolectric.setupActivity(Activity.class);

	@Test
	public void sendPurchaseIntent() throws Exception {
		PayItem i = PaymentTest.item("com.solbelor.hellzombie");
		i.payType = PayTypeUtil.TYPE_ALIPAY;
		PayUtil.sendPurchaseIntent(a, i);
		// The intent must name ChoosePayment in com.solbelor.payment and give the item back
		// through getPayItem, keeping its pay type and marking checkout active in activePayTypes.
		Intent s = shadowOf(a).getNextStartedActivity();
		assertEquals(new ComponentName("com.solbelor.payment", "com.solbelor.payment.ChoosePayment"), s.getComponent());
		PayItem r = PayUtil.getPayItem(s);
		assertEquals(PaymentTest.k(i), PaymentTest.k(r));
		assertEquals(PayTypeUtil.TYPE_ALIPAY, r.payType);
		assertEquals(1, r.activePayTypes[PayTypeUtil.TYPE_CHECKOUT]);
	}

	@Test
	public void plugin() {
		// With the payment app absent, detectInstallAPK returns false and shows an install dialog
		// whose positive button must open the app's market page.
		assertFalse(PayUtil.detectInstallAPK(a));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Install Safe Payment", shadowOf(d).getTitle());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent v = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, v.getAction());
		assertEquals("market://details?id=com.solbelor.payment", v.getDataString());

		Locale l = Locale.getDefault();
		// Under the China locale the title comes out localized; the old default is restored in
		// finally so later tests keep their locale.
		Locale.setDefault(Locale.CHINA);
		try {
			PayUtil.detectInstallAPK(a);
			assertEquals("安装安全支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		} finally {
			Locale.setDefault(l);
		}

		// Clearing recorded dialogs lets the last check prove no dialog appears once the package
		// is installed.
		ShadowAlertDialog.reset();
		PackageInfo p = new PackageInfo();
		p.packageName = "com.solbelor.payment";
		shadowOf(a.getPackageManager()).installPackage(p);
		assertTrue(PayUtil.detectInstallAPK(a));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void token() {
		PayItem i = PaymentTest.item("com.solbelor.hellzombie");
		// All six tokens must differ: changing the second argument, price, title, desc or
		// packageName each changes the token.
		Set<String> t = new HashSet<>();
		t.add(PayUtil.encodeToken(i, "1"));
		t.add(PayUtil.encodeToken(i, "2"));
		i.price = 3;
		t.add(PayUtil.encodeToken(i, "2"));
		i.title = "x";
		t.add(PayUtil.encodeToken(i, "2"));
		i.desc = "x";
		t.add(PayUtil.encodeToken(i, "2"));
		i.packageName = "x";
		t.add(PayUtil.encodeToken(i, "2"));
		assertEquals(6, t.size());
	}
}
