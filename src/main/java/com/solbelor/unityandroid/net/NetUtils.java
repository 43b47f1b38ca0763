/*
 * Fetches ad icon bitmaps through a cache folder on external storage, and reports ad clicks and
 * game starts to the ads RPC service. getIcon looks in the cache by file name first, then
 * downloads the icon and saves it on a miss. The click and start reports read the shared
 * UnityAndroidActivity.currentActivity as their context. A stored preference flag decides whether
 * a game start is sent as an install or an active-user record, and a successful install report
 * clears that flag.
 */
package com.solbelor.unityandroid.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.util.StringUtil;
import com.solbelor.unityandroid.UnityAndroidActivity;
import com.solbelor.util.AndroidUtil;
import com.solbelor.util.BuildUtil;
import com.solbelor.util.IOUtil;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class NetUtils {
	/**
	 * Relative to the external storage directory; icons sit in its icon subfolder.
	 */
	public static final String CACHE_ROOT = "/.gameAd/";
	public final static String CACHE_ICON_ROOT = CACHE_ROOT + "icon/";

	/**
	 * Preference key read as true when absent, and set to false once an install record is sent.
	 */
	public final static String BANNER_AD_FIRST_RUN = "banner_ad_first_run";

	/**
	 * Ad type codes passed to the RPC submitClick call.
	 */
	public final static int ADS_TYPE_FEATURE = 0;
	public final static int ADS_TYPE_BANNER = 1;
	public final static int ADS_TYPE_MORE = 2;

	public static Bitmap getIcon(String url) {
		Bitmap retBmp = null;

		if (StringUtil.isEmpty(url)) {
			retBmp = null;
		} else {
			// The cache key is the text after the last slash, so a URL ending in /img/b.png gives
			// b.png, and a URL with no slash uses the whole string; two URLs with the same last
			// segment share one cache file.
			final String iconName = url.substring(url.lastIndexOf("/") + 1);

			retBmp = getIconFromDisk(iconName);

			if (retBmp == null) {
				// saveIcon ignores a null bitmap, so a failed download leaves no cache file and is
				// tried again on the next call.
				retBmp = returnBitmap(url);
				saveIcon(iconName, retBmp);
			}
		}

		return retBmp;
	}

	public static Bitmap getIconFromDisk(String iconName) {
		final String iconPath = Environment.getExternalStorageDirectory() + CACHE_ICON_ROOT + iconName;
		final File iconFile = new File(iconPath);
		IOUtil.ensureDirExists(iconFile);

		Bitmap retBmp = null;

		if (iconFile.exists()) {
			// decodeFile returns null for a file it cannot decode, which getIcon treats as a cache
			// miss.
			retBmp = BitmapFactory.decodeFile(iconPath);
		}

		return retBmp;
	}

	public final static void saveIcon(String name, Bitmap bmp) {
		if (bmp != null) {
			FileOutputStream fos = null;
			final String iconPath = Environment.getExternalStorageDirectory() + CACHE_ICON_ROOT + name;

			final File iconFile = new File(iconPath);
			IOUtil.ensureDirExists(iconFile);

			try {
				// The old file is deleted and recreated so the new PNG fully replaces it.
				if (iconFile.exists()) {
					iconFile.delete();
				}

				iconFile.createNewFile();

				fos = new FileOutputStream(iconFile);
				// PNG is lossless, so the encoder ignores the quality value of 100.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Downloads and decodes the image at url; any failure, including running out of memory, is
	 * printed and yields null instead of being thrown.
	 */
	private static Bitmap returnBitmap(String url) {
		Bitmap bitmap = null;

		try {
			URL myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			System.gc();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Only runs for builds that are not in paid mode. The RPC call runs on a new thread so the
	 * caller does not wait; lan is the default locale's language display name, such as English,
	 * and country is its country code, such as US.
	 */
	public static void submitClick(final Context ctx, final String morePackageName, final int type) {
		if (!BuildUtil.isPaidMode()) {
			Thread t = new Thread() {
				public void run() {
					try {
						String lan = Locale.getDefault().getDisplayLanguage();
						String country = Locale.getDefault().getCountry();
						AdsTransport.INSTANCE.submitClick(ctx.getPackageName(), AndroidUtil.getAndroidUniqueID(ctx),
								morePackageName, type, lan, country);
					} catch (RpcException e) {
						e.printStackTrace();
					}
				}
			};

			t.start();
		}
	}

	public static void submitClickFeature(String featurePackageName) {
		// When no activity is current, the click is dropped without a report; the banner and more
		// variants below do the same.
		Context ctx = UnityAndroidActivity.currentActivity;
		if (ctx != null) {
			submitClick(ctx, featurePackageName, ADS_TYPE_FEATURE);
		}
	}

	public static void submitClickBanner(String bannerPackageName) {
		Context ctx = UnityAndroidActivity.currentActivity;
		if (ctx != null) {
			submitClick(ctx, bannerPackageName, ADS_TYPE_BANNER);
		}
	}

	public static void submitClickMore(String morePackageName) {
		Context ctx = UnityAndroidActivity.currentActivity;
		if (ctx != null) {
			submitClick(ctx, morePackageName, ADS_TYPE_MORE);
		}
	}

	public static void uploadActiveUserRecord(Context ctx) {
		try {
			String lan = Locale.getDefault().getDisplayLanguage();
			String country = Locale.getDefault().getCountry();
			AdsTransport.INSTANCE.submitActiveUser(ctx.getPackageName(), AndroidUtil.getAndroidUniqueID(ctx), lan,
					country);
		} catch (RpcException e) {
			e.printStackTrace();
		}
	}

	public static void uploadInstallRecord(Context ctx) {
		try {
			String lan = Locale.getDefault().getDisplayLanguage();
			String country = Locale.getDefault().getCountry();
			AdsTransport.INSTANCE.submitInstall(ctx.getPackageName(), AndroidUtil.getAndroidUniqueID(ctx), lan,
					country);

			// Reached only when submitInstall returns without an exception, so a failed install
			// report is sent again as an install on the next start.
			DefaultPreferenceUtil.setBoolean(ctx, BANNER_AD_FIRST_RUN, false);
		} catch (RpcException e) {
			e.printStackTrace();
		}
	}

	private static boolean isFirstUser(Context ctx) {
		return DefaultPreferenceUtil.getBoolean(ctx, BANNER_AD_FIRST_RUN, true);
	}

	/**
	 * The current activity is read inside the new thread, at run time rather than at call time.
	 */
	public static void SubmitGameStart() {
		new Thread() {
			public void run() {
				Context ctx = UnityAndroidActivity.currentActivity;
				if (isFirstUser(ctx)) {
					uploadInstallRecord(ctx);
				} else {
					uploadActiveUserRecord(ctx);
				}
			};
		}.start();
	}
}
