// Stand-in (stubs/) for Amazon In-App Purchasing's PurchasingManager: answers each purchase request on the main looper with FAILED, unless setPurchaseRequestStatus set another status.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class PurchasingManager {
	private static BasePurchasingObserver observer;
	private static PurchaseResponse.PurchaseRequestStatus status = PurchaseResponse.PurchaseRequestStatus.FAILED;

	public static void setPurchaseRequestStatus(PurchaseResponse.PurchaseRequestStatus requestStatus) {
		status = requestStatus;
	}

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		Log.i("Amazon", "registerObserver(" + purchasingObserver.getClass().getSimpleName() + ")");
		observer = purchasingObserver;
	}

	/**
	 * Returns nothing, unlike the Amazon SDK's initiatePurchaseRequest, which returns a request id
	 * that its PurchaseResponse later carries.
	 */
	public static void initiatePurchaseRequest(String sku) {
		final PurchaseResponse response = new PurchaseResponse(status);
		Log.i("Amazon", "initiatePurchaseRequest(" + sku + ") -> " + response.getPurchaseRequestStatus());
		final BasePurchasingObserver target = observer;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					target.onPurchaseResponse(response);
				}
			});
		}
	}
}
