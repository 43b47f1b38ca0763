package com.solbelor.unityandroid.pay.checkout;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.solbelor.unityandroid.pay.checkout.Consts.ResponseCode;

/**
 * Talks to Android Market's in-app billing service (API version 1) and hands
 * its answers to ResponseHandler.
 */
public class BillingService implements ServiceConnection {
	private static final String TAG = "BillingService";

	private Context mContext;
	private IMarketBillingService mService;
	private boolean mCheckPending;

	/** A purchase request, as the observer gets it back. */
	public static class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	/** A restore request; this game never sends one. */
	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Asks the Market service whether in-app billing is supported; the answer
	 * reaches the observer's onBillingSupported. Returns false when the
	 * service cannot be bound.
	 */
	public boolean checkBillingSupported() {
		if (mService != null) {
			sendCheckBillingSupported();
			return true;
		}
		mCheckPending = true;
		boolean bound = false;
		try {
			// explicit: Android 5 and later refuse an implicit service intent
			bound = mContext.bindService(new Intent(
					Consts.MARKET_BILLING_SERVICE_ACTION).setPackage("com.android.vending"), this,
					Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			Log.e(TAG, "Security exception: " + e);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "Cannot bind: " + e);
		}
		if (!bound) {
			Log.w(TAG, "Could not bind to the MarketBillingService");
			mCheckPending = false;
		}
		return bound;
	}

	/**
	 * Asks the Market service for a purchase. Returns false when the service
	 * is not connected or refuses the request.
	 */
	public boolean requestPurchase(String productId, String payload) {
		if (mService == null) {
			Log.w(TAG, "requestPurchase: not connected to the MarketBillingService");
			return false;
		}
		Bundle request = makeRequestBundle(Consts.METHOD_REQUEST_PURCHASE);
		request.putString(Consts.BILLING_REQUEST_ITEM_ID, productId);
		if (payload != null) {
			request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, payload);
		}
		Bundle response;
		try {
			response = mService.sendBillingRequest(request);
		} catch (RemoteException e) {
			Log.e(TAG, "requestPurchase: " + e);
			return false;
		}
		ResponseCode responseCode = responseCode(response);
		if (responseCode == ResponseCode.RESULT_OK) {
			// the Market's purchase screen; the observer starts it
			ResponseHandler.buyPageIntentResponse((PendingIntent) response
					.getParcelable(Consts.BILLING_RESPONSE_PURCHASE_INTENT));
		}
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId,
				payload), responseCode);
		return responseCode == ResponseCode.RESULT_OK;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// No binder means no billing service answered the bind.
		mService = service == null ? null : IMarketBillingService.Stub
				.asInterface(service);
		if (mCheckPending) {
			mCheckPending = false;
			sendCheckBillingSupported();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.w(TAG, "Billing service disconnected");
		mService = null;
	}

	private void sendCheckBillingSupported() {
		boolean supported = false;
		if (mService != null) {
			try {
				supported = responseCode(mService.sendBillingRequest(makeRequestBundle(Consts.METHOD_CHECK_BILLING_SUPPORTED))) == ResponseCode.RESULT_OK;
			} catch (RemoteException e) {
				Log.e(TAG, "checkBillingSupported: " + e);
			}
		}
		ResponseHandler.checkBillingSupportedResponse(supported);
	}

	private static ResponseCode responseCode(Bundle response) {
		return ResponseCode.valueOf(response.getInt(
				Consts.BILLING_RESPONSE_RESPONSE_CODE,
				ResponseCode.RESULT_ERROR.ordinal()));
	}

	private Bundle makeRequestBundle(String method) {
		Bundle request = new Bundle();
		request.putString(Consts.BILLING_REQUEST_METHOD, method);
		request.putInt(Consts.BILLING_REQUEST_API_VERSION, 1);
		request.putString(Consts.BILLING_REQUEST_PACKAGE_NAME,
				mContext.getPackageName());
		return request;
	}
}
