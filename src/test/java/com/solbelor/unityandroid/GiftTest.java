/*
 * Drives the game activity's gift-code dialog under Robolectric against the fixture's local
 * server. open shows the dialog and returns it; ok types an id, presses OK, waits for the server's
 * getgift call and the reply toast, and returns the toast text joined with the log lines tagged
 * Unity. gift checks the dialog's layout and that each stored gift credits gold or gems, while
 * badIds checks the failure and empty-id messages.
 */
package com.solbelor.unityandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.solbelor.GameFixture;
import com.solbelor.hellzombie.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	@Rule
	public final GameFixture fixture = new GameFixture();
	UnityAndroidActivity a;

	@Before
	public void up() throws Exception {
		a = GameFixture.launch();
	}

	/**
	 * The dialog is built through queued main-looper work, so the looper is idled before asking
	 * for the latest dialog.
	 */
	AlertDialog open() {
		a.showGiftDialog();
		GameFixture.idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	// OK with the id; the toast that follows, and what Unity was sent
	String ok(String id) throws Exception {
		// Toasts and logs are cleared first so the returned text belongs to this call only; the
		// wait loop below also relies on the toast count starting at zero.
		ShadowToast.reset();
		ShadowLog.clear();
		AlertDialog d = open();
		((EditText) d.findViewById(R.id.input)).setText(id);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameFixture.idle();
		// An empty id is expected never to reach the server, so waiting for getgift would only
		// time out.
		if (!id.isEmpty())
			assertNotNull(fixture.server.awaitCall("getgift", 5000));
		// The reply toast comes after a background request, so this polls up to 100 times at 20
		// ms, about 2 s in all.
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(20);
			GameFixture.idle();
		}
		return ShadowToast.getTextOfLatestToast() + ShadowLog.getLogsForTag("Unity");
	}

	@Test
	public void gift() throws Exception {
		AlertDialog d = open();
		assertEquals(a.getString(R.string.input_gift_id), shadowOf(d).getTitle());
		assertNotNull(d.findViewById(R.id.input));
		assertEquals(a.getString(R.string.ok), d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameFixture.idle();
		assertFalse(d.isShowing());

		// As the assertions read it, the third argument picks the reward: 0 gives AddGiftGold and
		// 1 gives AddGiftGem.
		fixture.server.putGift("g1", 50, 0);
		fixture.server.putGift("g2", 7, 1);
		String ok = a.getString(R.string.gift_successful);
		String r = ok("g1");
		assertTrue(r, r.startsWith(ok) && r.contains("AddGiftGold, 50)"));
		r = ok("g2");
		assertTrue(r, r.startsWith(ok) && r.contains("AddGiftGem, 7)"));
	}

	@Test
	public void badIds() throws Exception {
		String r = ok("nope");
		assertTrue(r, r.startsWith(a.getString(R.string.gift_failed)) && !r.contains("AddGift"));
		r = ok("");
		assertTrue(r, r.startsWith(a.getString(R.string.gift_id_empty)));
		// Only "nope" reached the server; the empty id was stopped before any request was made.
		assertEquals(1, fixture.server.bodies("getgift").size());
	}
}
