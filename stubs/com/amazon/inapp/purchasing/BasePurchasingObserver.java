// Stand-in (stubs/) for Amazon In-App Purchasing's BasePurchasingObserver: gets the purchase responses.
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class BasePurchasingObserver {
	public BasePurchasingObserver(Context context) {
	}

	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}
}
