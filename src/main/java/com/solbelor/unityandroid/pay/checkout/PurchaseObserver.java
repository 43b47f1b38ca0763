/*
 * Base class for the game's Market billing listener. ResponseHandler calls the package-private
 * methods on whatever thread BillingService runs. Each of them posts a Runnable to the Handler
 * given at construction. The abstract callbacks and the launch of the purchase screen therefore
 * run on that Handler's thread, in the order they were posted. A subclass implements the four
 * callbacks and is registered with ResponseHandler.register.
 */
package com.solbelor.unityandroid.pay.checkout;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import com.solbelor.unityandroid.pay.checkout.BillingService.RequestPurchase;
import com.solbelor.unityandroid.pay.checkout.BillingService.RestoreTransactions;
import com.solbelor.unityandroid.pay.checkout.Consts.PurchaseState;
import com.solbelor.unityandroid.pay.checkout.Consts.ResponseCode;

/**
 * Receives the Market billing service's answers. They are posted through the
 * given Handler, so they run on its (the UI) thread.
 */
public abstract class PurchaseObserver {
	private static final String TAG = "PurchaseObserver";
	private final Activity mActivity;
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState,
			String itemId, int quantity, long purchaseTime,
			String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request,
			ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(
			RestoreTransactions request, ResponseCode responseCode);

	/** Starts the Market's purchase screen from the activity. */
	void startBuyPageActivity(final PendingIntent pendingIntent) {
		mHandler.post(new Runnable() {
			public void run() {
				try {
					// The Market screen is launched with an empty fill-in Intent and zero flag
					// mask, flag values and extra flags.
					mActivity.startIntentSender(pendingIntent.getIntentSender(),
							new Intent(), 0, 0, 0);
				} catch (IntentSender.SendIntentException e) {
					// A failed launch is only logged, so no callback tells the subclass that the
					// purchase screen did not open.
					Log.e(TAG, "Cannot start the purchase screen: " + e);
				}
			}
		});
	}

	/**
	 * The answer is captured as a final so the Runnable can deliver it later, after BillingService
	 * has returned.
	 */
	void postBillingSupported(final boolean supported) {
		mHandler.post(new Runnable() {
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	/**
	 * Runs after the screen launch that requestPurchase posted just before it, because one Handler
	 * keeps the posting order.
	 */
	void postRequestPurchaseResponse(final RequestPurchase request,
			final ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}
}
