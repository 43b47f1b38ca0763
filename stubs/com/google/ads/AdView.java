// Stand-in (stubs/) for the legacy AdMob SDK (com.google.ads): the banner view; what it is asked is logged.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		Log.i("AdMob", "AdView(" + size + ", " + adUnitId + ")");
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "loadAd(" + request + ")");
	}

	public void destroy() {
		Log.i("AdMob", "destroy()");
	}
}
