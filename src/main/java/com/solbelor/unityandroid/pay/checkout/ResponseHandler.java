/*
 * Holds a single static observer and forwards BillingService's answers to it. register replaces
 * any earlier observer, and answers that arrive while none is set are dropped. Every method
 * synchronizes on the class, so registering and forwarding never interleave.
 */
package com.solbelor.unityandroid.pay.checkout;

import android.app.PendingIntent;

import com.solbelor.unityandroid.pay.checkout.BillingService.RequestPurchase;
import com.solbelor.unityandroid.pay.checkout.Consts.ResponseCode;

/** Passes the billing service's answers on to the registered observer. */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postBillingSupported(supported);
		}
	}

	/**
	 * With no observer, the purchase screen never starts, although requestPurchase still returns
	 * true for RESULT_OK.
	 */
	static synchronized void buyPageIntentResponse(PendingIntent pendingIntent) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.startBuyPageActivity(pendingIntent);
		}
	}

	static synchronized void responseCodeReceived(RequestPurchase request,
			ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}
}
