// Stand-in (stubs/) for the legacy AdMob SDK (com.google.ads): the banner view; a load is answered with an ad.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		Log.i("AdMob", "AdView(" + size + ", " + adUnitId + ")");
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "loadAd(" + request + ")");
		if (listener != null)
			listener.onReceiveAd(this);
	}

	public void destroy() {
		Log.i("AdMob", "destroy()");
	}
}
