/*
 * Static entry points the game uses to drive AdMob, AppLovin and Chartboost ads and Flurry
 * sessions. initFullScreenAds starts AppLovin and a Chartboost session. initAdmob adds a
 * banner-sized layout to the current activity and hands it to a FelAd, which showAdmob, hideAdmob
 * and setAdmobPos then act on. trackStart, trackEnd and onDestroy forward lifecycle events to
 * Chartboost, and trackStart and trackEnd also reach Flurry if trackInit got a key. These calls
 * use the Chartboost instance, so initFullScreenAds must come first; their exceptions are printed,
 * not thrown.
 */
package com.solbelor.felad;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.solbelor.unityandroid.UnityAndroidActivity;
import com.solbelor.unityandroid.debug.Debug;
import com.solbelor.util.SuperUtil;
import com.flurry.android.FlurryAgent;

public class FelAdManager
{

	private static FelAd _felAd = null;

	private static RelativeLayout _admobLayout;

	/**
	 * id and signature go straight to Chartboost. This must run before showChartBoost, which uses
	 * _cb unchecked.
	 */
	public static void initFullScreenAds(Activity act, String id,
			String signature)
	{
		// init applovin
		AppLovinSdk.initializeSdk(act);
		// init chartboost
		initChartBoost(act, id, signature);
	}

	public static void initAdmob(String admobId)
	{
		Debug.print("init admob");

		// Reads the activity that UnityAndroidActivity holds statically, so that field must
		// already be set.
		_admobLayout = new RelativeLayout(UnityAndroidActivity.currentActivity);

		// Matches the 320x50 dip AdSize.BANNER. On a screen with density 2 this comes to 640 by
		// 100 pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				SuperUtil.dip2px(UnityAndroidActivity.currentActivity, 320),
				SuperUtil.dip2px(UnityAndroidActivity.currentActivity, 50));
		params.leftMargin = 0;
		params.topMargin = 0;
		params.alignWithParent = true;

		_admobLayout.setPadding(0, 0, 0, 0);
		Debug.print("add admob view to content ");
		UnityAndroidActivity.currentActivity.addContentView(_admobLayout,
				params);

		_felAd = new FelAd(UnityAndroidActivity.currentActivity, _admobLayout,admobId);
	}

	public static void setAdmobPos(int x, int y)
	{
		// The first child is the AdView that FelAd added, so this throws if initAdmob has not run.
		// x and y are pixel margins inside the container.
		RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) (_admobLayout
				.getChildAt(0)).getLayoutParams();
		adParams.leftMargin = x;
		adParams.topMargin = y;
		// requestLayout is posted to the view's queue, so it runs on the UI thread after the
		// margins have changed.
		_admobLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				_admobLayout.requestLayout();
			}
		});
	}

	public static void showAdmob()
	{
		if (_felAd == null)
			return;

			_felAd.showAd();
	}

	public static void hideAdmob()
	{
		if (_felAd != null)
		{
			_felAd.dismiss();
		}
	}

	public static void onDestroy(Context ctx)
	{
		try
		{
			// Chartboost is released first. If that call throws, or ctx is not an Activity, the
			// banner is not destroyed because the catch skips the rest.
			_cb.onDestroy((Activity) ctx);
			if (_felAd != null)
			{
				_felAd.callOnDestroy();
				_felAd = null;
				_admobLayout = null;
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void showAppLovin()
	{
		FelDebug.e("show applovin");
		AppLovinInterstitialAd.show(UnityAndroidActivity.currentActivity);
	}

	/**
	 * Approves every interstitial and More Apps request and display, except requests in the first
	 * session. The other callbacks only log or do nothing.
	 */
	private static ChartboostDelegate _chartBoostDelegate = new ChartboostDelegate()
	{

		@Override
		public boolean shouldRequestInterstitial(String location)
		{
			FelDebug.e("SHOULD REQUEST INSTERSTITIAL?");
			return true;
		}

		@Override
		public boolean shouldRequestInterstitialsInFirstSession()
		{
			return false;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location)
		{

			FelDebug.e("SHOULD DISPLAY INTERSTITIAL?");
			return true;
		}

		@Override
		public void didFailToLoadInterstitial(String location)
		{
			FelDebug.e("INTERSTITIAL REQUEST FAILED");
		}

		@Override
		public void didFailToLoadUrl(String url)
		{
		}

		@Override
		public void didDismissInterstitial(String location)
		{
			FelDebug.e("INTERSTITIAL DISMISSED");
		}

		@Override
		public void didCloseInterstitial(String location)
		{
			FelDebug.e("INSTERSTITIAL CLOSED");
		}

		@Override
		public void didClickInterstitial(String location)
		{
			FelDebug.e("DID CLICK INTERSTITIAL");
		}

		@Override
		public void didCacheInterstitial(String location)
		{
		}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps()
		{
			return true;
		}

		@Override
		public boolean shouldRequestMoreApps()
		{
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps()
		{
			FelDebug.e("SHOULD DISPLAY MORE APPS?");
			return true;
		}

		@Override
		public void didFailToLoadMoreApps()
		{
			FelDebug.e("MORE APPS REQUEST FAILED");
		}

		@Override
		public void didDismissMoreApps()
		{
			FelDebug.e("MORE APPS DISMISSED");
		}

		@Override
		public void didCloseMoreApps()
		{
			FelDebug.e("MORE APPS CLOSED");
		}

		@Override
		public void didClickMoreApps()
		{
			FelDebug.e("MORE APPS CLICKED");
		}

		@Override
		public void didShowInterstitial(String location)
		{
		}

		@Override
		public void didCacheMoreApps()
		{
		}

		@Override
		public void didShowMoreApps()
		{
		}
	};

	private static Chartboost _cb;

	private static void initChartBoost(Activity act, String id, String signature)
	{
		// The shared instance is kept in _cb for the lifecycle forwarding and for showChartBoost.
		_cb = Chartboost.sharedChartboost();
		_cb.onCreate(act, id, signature, _chartBoostDelegate);

		_cb.startSession();
	}

	public static void showChartBoost()
	{
		_cb.showInterstitial();
	}

	private static String flurryKey;
	private static boolean isEnableFlurry;

	public static void trackInit(Context ctx, String iflurryKey)
	{
		flurryKey = iflurryKey;
		isEnableFlurry = true;
		// A null or empty key turns Flurry calls off. ctx is not used.
		if (flurryKey == null || flurryKey.equals(""))
			isEnableFlurry = false;
	}

	public static void trackStart(Context ctx)
	{
		try
		{
			// Chartboost is called before the Flurry check. If _cb is null, the exception is
			// caught and the Flurry session is skipped as well.
			_cb.onStart((Activity) ctx);
			if (isEnableFlurry)
				FlurryAgent.onStartSession(ctx, flurryKey);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void trackEnd(Context ctx)
	{
		try
		{
			// Ends the Chartboost and Flurry sessions opened in trackStart, with the same ordering
			// and catch.
			_cb.onStop((Activity) ctx);
			if (isEnableFlurry)
				FlurryAgent.onEndSession(ctx);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
