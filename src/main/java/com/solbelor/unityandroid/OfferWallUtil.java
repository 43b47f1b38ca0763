/*
 * Static entry points for the Tapjoy and SponsorPay offer walls, all working on
 * UnityAndroidActivity.currentActivity. The Tapjoy calls are skipped while
 * getTapjoyConnectInstance returns null. The SponsorPay calls always run and identify the user by
 * the device's Android ID.
 */
package com.solbelor.unityandroid;

import com.solbelor.util.AndroidUtil;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.tapjoy.TapjoyConnect;

public class OfferWallUtil {
	public static void initTapjoy(String id, String key) {
		TapjoyConnect.requestTapjoyConnect(UnityAndroidActivity.currentActivity, id, key);
	}

	public static void getOfferWallPoints(String securityToken, String appId) {
		UnityAndroidActivity activity = UnityAndroidActivity.currentActivity;
		if (TapjoyConnect.getTapjoyConnectInstance() != null)
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(activity);
		// The activity serves both as the context and as the listener that receives the coin
		// answer.
		SponsorPayPublisher.requestNewCoins(activity,
				AndroidUtil.getAndroidUniqueID(activity), activity, null,
				securityToken, appId);
	}

	public static void showTapjoy() {
		if (TapjoyConnect.getTapjoyConnectInstance() != null)
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}

	public static void showSponsorPay(String appId) {
		UnityAndroidActivity activity = UnityAndroidActivity.currentActivity;
		activity.startActivity(SponsorPayPublisher.getIntentForOfferWallActivity(
				activity, AndroidUtil.getAndroidUniqueID(activity), true, appId));
	}
}
