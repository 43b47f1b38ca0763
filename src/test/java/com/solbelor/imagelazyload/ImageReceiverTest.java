/*
 * Tests ImageReceiver, which fetches an image from the fixture's server into an ImageView while a
 * ProgressBar shows. Each load waits up to five seconds for the receiver thread, runs the main
 * looper so the view update lands, and requires the progress bar hidden afterwards. Clearing the
 * in-memory map first keeps one test's images from serving another.
 */
package com.solbelor.imagelazyload;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solbelor.GameFixture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageReceiverTest {
	@Rule
	public final GameFixture fixture = new GameFixture();
	ListImageActivity a;
	/**
	 * Any non-null drawable works as the default; the failure test checks it by identity.
	 */
	Drawable def = new ColorDrawable(1);

	@Before
	public void up() throws Exception {
		ImageReceiver.clearMap();
		a = Robolectric.buildActivity(ListImageActivity.class).create().get();
	}

	ImageView load(String path, String cache) throws Exception {
		ImageView v = new ImageView(a);
		ProgressBar p = new ProgressBar(a);
		ImageReceiver r = new ImageReceiver(fixture.server.url() + path, a, v, def, p, cache);
		r.join(5000);
		GameFixture.idle();
		assertEquals(View.GONE, p.getVisibility());
		return v;
	}

	@Test
	public void downloadsShowsCachesAndServesFromMemory() throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// A 5 by 5 PNG made at runtime is served, so a width of 5 proves the shown bitmap was
		// decoded from it.
		Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		fixture.server.putFile("g/x.png", o.toByteArray());
		File c = new File(a.getCacheDir(), "img/x.png");
		c.delete();
		// The cache argument is the folder path with a trailing slash; the file must then hold
		// exactly the served bytes.
		ImageView v = load("g/x.png", c.getParent() + "/");
		assertEquals(5, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
		assertArrayEquals(o.toByteArray(), Files.readAllBytes(c.toPath()));
		int gets = fixture.server.calls().size();
		// The second load passes no cache folder and must reuse the same drawable with no new
		// server call, so it is served from memory.
		assertSame(v.getDrawable(), load("g/x.png", null).getDrawable());
		assertEquals(gets, fixture.server.calls().size());
	}

	@Test
	public void failedDownloadShowsDefault() throws Exception {
		assertSame(def, load("g/none.png", null).getDrawable());
	}
}
