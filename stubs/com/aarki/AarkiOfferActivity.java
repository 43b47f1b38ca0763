// Stand-in (stubs/) for the Aarki SDK: launching the offer wall only logs.
package com.aarki;

import android.app.Activity;
import android.util.Log;

public class AarkiOfferActivity {
	public static void launch(Activity activity, String placementId) {
		Log.i("Aarki", "launch(" + placementId + ")");
	}
}
