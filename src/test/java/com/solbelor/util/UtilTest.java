/*
 * Covers the util package: DateUtil formats under UTC and the US locale with a fixed clock,
 * SuperTimer ticking on the main looper, the uninstall dialog, phone, contact, model, locale and
 * density helpers, FileDownloader on a cut-off response, and ToastUtil. The Config line has
 * Robolectric instrument the com.solbelor.util classes as well.
 */
package com.solbelor.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.solbelor.hellzombie.R;

import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solbelor.util")
public class UtilTest {
	static final long T = 1700000000000L; // 2023-11-14 22:13:20 UTC

	@Test
	public void dates() {
		TimeZone tz = TimeZone.getDefault();
		// The default zone and locale are process-wide; the zone is put back at the end of this
		// test.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		Locale.setDefault(Locale.US);
		// The clock reads one day after T, so the assertions expect T to be shown without its year
		// and the older time to be shown with its year.
		SystemClock.setCurrentTimeMillis(T + 86400000L);
		Context c = RuntimeEnvironment.getApplication();
		long old = 1600000000000L; // 2020-09-13 12:26:40
		assertEquals("2023-11-14 22:13\n2023/11/14 10:13 PM\n14 November 2023", DateUtil.getSearchableTime(T));
		assertEquals("11-14 22:13", DateUtil.getStandardTimeNoYear(T));
		assertEquals("11-14 22:13", DateUtil.getDefaultFormat(T, true));
		assertEquals("11-14 10:13 PM", DateUtil.getDefaultFormat(T, false));
		assertEquals("09-13-2020 12:26", DateUtil.getDefaultFormat(old, true));
		assertEquals("09-13-2020 12:26 PM", DateUtil.getDefaultFormat(old, false));
		assertEquals("Nov 14", DateUtil.formatTimeStampString(c, T));
		assertEquals("Sep 13, 2020", DateUtil.formatTimeStampString(c, old));
		assertEquals("10:12\u202fPM", DateUtil.formatTimeStampString(c, T + 86340000L));
		assertEquals("Nov 14, 10:13\u202fPM", DateUtil.formatTimeStampString(c, T, true));
		TimeZone.setDefault(tz);
	}

	@Test
	public void timer() {
		List<Long> ticks = new ArrayList<>();
		// Each tick passes a count to the list.
		SuperTimer t = new SuperTimer(ticks::add);
		t.reset();
		t.periodicUpdateTimer();
		// 3.5 s of looper time is expected to give ticks 0 to 3; the further 3 s after cancelTimer
		// must add none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		t.cancelTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(List.of(0L, 1L, 2L, 3L), ticks);
	}

	@Test
	public void deletePrevApk() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A package that is not installed shows no dialog; the app's own package does.
		SuperUtil.showDeletePrevAPK(a, R.string.app_name, R.string.gift_failed, R.string.cancel, R.string.ok, "com.not.installed");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SuperUtil.showDeletePrevAPK(a, R.string.app_name, R.string.gift_failed, R.string.cancel, R.string.ok, a.getPackageName());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hell Zombie", shadowOf(d).getTitle());
		assertEquals("The gift card is not valid.", shadowOf(d).getMessage());
		assertEquals("Cancel", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Pressing OK is expected to start an ACTION_DELETE intent for that package.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, i.getAction());
		assertEquals("package:" + a.getPackageName(), i.getDataString());
	}

	@Test
	public void cutDownloadLeavesNoFile() throws Exception {
		// Port 0 picks a free loopback port.
		ServerSocket ss = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (Socket s = ss.accept()) {
				BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// Reads the request headers up to the blank line that ends them.
				while (!r.readLine().isEmpty())
					;
				// The chunk header promises 0x10 = 16 bytes but only 3 are sent before the socket
				// closes, so the download ends early.
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n10\r\nabc".getBytes());
			} catch (IOException e) {
			}
		}).start();
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/cut.png");
		assertThrows(IOException.class,
				() -> FileDownloader.downloadFile("http://127.0.0.1:" + ss.getLocalPort() + "/cut.png", f.getPath(), false));
		ss.close();
		// No partial file may be left behind.
		assertFalse(f.exists());
	}

	@Test
	public void helpers() {
		// Keeps the "+" and the digits; null gives "".
		assertEquals("+15550102000", SuperUtil.processCellphone("+1 (555) 010-2000"));
		assertEquals("", SuperUtil.processCellphone(null));
		ContactInfo x = new ContactInfo(), y = new ContactInfo();
		x.name = y.name = "Amy";
		assertTrue(SuperUtil.equals(x, y));
		y.personId = 2;
		assertFalse(SuperUtil.equals(x, y));
		assertFalse(SuperUtil.equals(x, null));

		assertFalse(SuperUtil.isTattoo());
		// isTattoo caches its answer in IS_MODEL_TATTOO, so the cache is reset to make it read the
		// new model, and reset again afterwards for later tests.
		SuperUtil.IS_MODEL_TATTOO = SuperUtil.IS_MODEL_TATTOO_UNDEFINED;
		ShadowBuild.setModel("HTC Tattoo");
		assertTrue(SuperUtil.isTattoo());
		SuperUtil.IS_MODEL_TATTOO = SuperUtil.IS_MODEL_TATTOO_UNDEFINED;

		Locale.setDefault(Locale.CHINA);
		assertEquals("zh_CN", SuperUtil.getLanguage() + "_" + SuperUtil.getCountry());
		assertTrue(SuperUtil.isChina() && SuperUtil.isUsingChinese());
		Locale.setDefault(Locale.UK);
		assertFalse(SuperUtil.isChina() || SuperUtil.isUsingChinese());

		RuntimeEnvironment.setQualifiers("xhdpi");
		Context c = RuntimeEnvironment.getApplication();
		// xhdpi means density 2: 10 dp gives 20 px, and 21 px gives 10.5, which rounds to 11.
		assertEquals(20, SuperUtil.dip2px(c, 10));
		assertEquals(11, SuperUtil.px2dip(c, 21));

		ToastUtil.alertShort(c, "hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		ToastUtil.alertLong(c, R.string.ok);
		assertEquals("OK", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
