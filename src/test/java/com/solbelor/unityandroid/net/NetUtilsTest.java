/*
 * Tests NetUtils' click reports and its icon cache against the fixture server. Click submits must
 * send nothing and throw nothing without a current activity; once one exists, they must post JSON
 * to submitclick with package, device id and locale fields, plus a type of 0, 1 or 2 for feature,
 * banner and more. getIcon must download an icon once, save it under .gameAd/icon in external
 * storage, and afterwards serve it from that folder by file name.
 */
package com.solbelor.unityandroid.net;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;

import com.solbelor.GameFixture;
import com.solbelor.unityandroid.UnityAndroidActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
	@Rule
	public final GameFixture fixture = new GameFixture();

	/**
	 * Encodes a blank w-by-w PNG, so tests can tell the images apart by their width.
	 */
	static byte[] png(int w) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		return o.toByteArray();
	}

	/**
	 * Submits run off the test thread, so this polls up to 100 times at 50 ms until at least n
	 * submitclick bodies have arrived.
	 */
	void w(int n) throws Exception {
		for (int i = 0; i < 100 && fixture.server.bodies("submitclick").size() < n; i++)
			Thread.sleep(50);
	}

	@Test
	public void clicksReachServerOnlyWithActivity() throws Exception {
		Throwable[] e = { null };
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		// Catches exceptions thrown on background threads, which JUnit would otherwise not see;
		// the earlier handler is put back before the assertion.
		Thread.setDefaultUncaughtExceptionHandler((t, x) -> e[0] = x);
		// With no current activity, these three calls must send nothing; the final string holding
		// exactly three entries confirms that.
		UnityAndroidActivity.currentActivity = null;
		NetUtils.submitClickFeature("no");
		NetUtils.submitClickBanner("no");
		NetUtils.submitClickMore("no");
		UnityAndroidActivity a = GameFixture.launch();
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "id8");
		NetUtils.submitClickFeature("p.f");
		w(1);
		NetUtils.submitClickBanner("p.b");
		w(2);
		NetUtils.submitClickMore("p.m");
		w(3);
		Thread.setDefaultUncaughtExceptionHandler(h);
		assertNull(e[0]);
		String got = "";
		for (String b : fixture.server.bodies("submitclick")) {
			JSONObject j = new JSONObject(b);
			assertEquals(a.getPackageName(), j.getString("packageName"));
			assertEquals("id8", j.getString("androidId"));
			assertEquals(Locale.getDefault().getDisplayLanguage(), j.getString("language"));
			assertEquals(Locale.getDefault().getCountry(), j.getString("country"));
			got += j.getString("clickedPackageName") + j.getInt("type");
		}
		// Order and types: feature 0, banner 1, more 2, with no "no" entries.
		assertEquals("p.f0p.b1p.m2", got);
	}

	@Test
	public void iconDownloadedThenCached() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), ".gameAd/icon");
		// Removes a leftover from an earlier run so that the first call has to download.
		new File(dir, "a.png").delete();
		fixture.server.putFile("i/a.png", png(4));
		Bitmap b = NetUtils.getIcon(fixture.server.url() + "i/a.png");
		assertEquals(4, b.getWidth());
		assertEquals(4, android.graphics.BitmapFactory.decodeFile(dir + "/a.png").getWidth());
		assertEquals(1, fixture.server.calls().size());
		dir.mkdirs();
		// c.png is written straight into the cache and was never put on the server, so getting
		// width 3 back shows the icon is read from disk by file name.
		FileOutputStream o = new FileOutputStream(new File(dir, "c.png"));
		o.write(png(3));
		o.close();
		assertEquals(3, NetUtils.getIcon(fixture.server.url() + "i/c.png").getWidth());
		assertEquals(4, NetUtils.getIcon(fixture.server.url() + "i/a.png").getWidth());
		// Still one request: both later icons came from disk.
		assertEquals(1, fixture.server.calls().size());
		// An empty URL is expected to give null.
		assertNull(NetUtils.getIcon(""));
	}
}
