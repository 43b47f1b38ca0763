/*
 * Wraps one AdMob banner held inside a layout the caller supplies. The constructor adds the banner
 * to the wrapper, hidden. showAd makes both visible and sends an ad request only on the first
 * show. dismiss hides only the wrapper, and callOnDestroy releases the banner and resets the
 * loaded flag. With a null wrapper the banner is never created, so every later call leaves it
 * untouched.
 */
package com.solbelor.felad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class FelAd
{
	private RelativeLayout _wrapper;
	private com.google.ads.AdView _admobView;

	public FelAd(Activity ctx, RelativeLayout wrapper, String admobId)
	{
		_wrapper = wrapper;

		if (_wrapper == null)
		{
			FelDebug.e("AD wrapper doesn't exist!");
		} else
		{
			FelDebug.e("init felad!");

			initAdmobAdView(ctx,admobId);
		}
	}

	private void initAdmobAdView(Activity ctx, String admobId)
	{
		_admobView = new AdView(ctx, AdSize.BANNER, admobId);
		_admobView.setAdListener(new AdListener()
		{
			public void onReceiveAd(Ad ad)
			{
				FelDebug.e("Admob onReceiveAd!");
			}

			public void onPresentScreen(Ad ad)
			{
			}

			public void onLeaveApplication(Ad ad)
			{
			}

			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode)
			{
				FelDebug.e("Admob onFailedToReceiveAd："+errorCode);

			}

			public void onDismissScreen(Ad ad)
			{
			}
		});
		// The banner is added first and then hidden, so it sits in the wrapper but takes no space
		// until it is shown.
		_wrapper.addView(_admobView);
		_admobView.setVisibility(View.GONE);
		FelDebug.i("init felad success!");
	}

	private static int dip2px(Context context, float dipValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 50 dip at density 1.5 gives 75 + 0.5, which truncates to
		// 75.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Set by the first show and cleared by callOnDestroy, so one load request goes out per
	 * set/reset cycle.
	 */
	private boolean _isAdLoaded = false;

	private void showAdmob()
	{
		FelDebug.i("show admob ad");
		show(_wrapper);

		if (_admobView != null)
		{
			_admobView.setVisibility(View.VISIBLE);

			// Later shows only make the view visible again, without sending another request.
			if (!_isAdLoaded)
			{
				FelDebug.e("Load Admob Ad");
				_admobView.loadAd(new AdRequest());
				_isAdLoaded = true;
			}
		}
	}

	private void hide(View view)
	{
		if (view != null)
		{
			view.setVisibility(View.GONE);
		}
	}

	private void show(View view)
	{
		if (view != null)
		{
			view.setVisibility(View.VISIBLE);
		}
	}

	public void showAd()
	{

			showAdmob();

	}

	public void dismiss()
	{
		// The banner itself stays VISIBLE, so hiding the wrapper alone removes it from view.
		hide(_wrapper);
	}

	public void callOnDestroy()
	{
		if (_admobView != null)
		{
			_admobView.destroy();
			_isAdLoaded = false;
		}
	}
}
