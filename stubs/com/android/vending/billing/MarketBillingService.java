// Stand-in (stubs/) for Google Play's (v2-era) Market billing service: answers CHECK_BILLING_SUPPORTED and REQUEST_PURCHASE with codes set by setBillingSupportedCode / setRequestPurchaseCode; an accepted request carries the PendingIntent of its purchase screen for the item; never purchases anything.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class MarketBillingService extends Service {
	// Market response codes
	public static final int RESULT_OK = 0;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ERROR = 6;

	public static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";

	private static int billingSupportedCode = RESULT_BILLING_UNAVAILABLE;
	private static int requestPurchaseCode = RESULT_ERROR;

	public static void setBillingSupportedCode(int code) {
		billingSupportedCode = code;
	}

	public static void setRequestPurchaseCode(int code) {
		requestPurchaseCode = code;
	}

	private final IMarketBillingService.Stub binder = new IMarketBillingService.Stub() {
		@Override
		public Bundle sendBillingRequest(Bundle request) {
			String method = request.getString("BILLING_REQUEST");
			boolean check = "CHECK_BILLING_SUPPORTED".equals(method);
			// Any method but the check, such as RESTORE_TRANSACTIONS, gets the purchase code; the
			// real service answers each method on its own.
			int code = check ? billingSupportedCode : requestPurchaseCode;
			Log.i("Market", "sendBillingRequest(" + method + ", " + request.getString("PACKAGE_NAME")
					+ (check ? "" : ", " + request.getString("ITEM_ID") + ", " + request.getString("DEVELOPER_PAYLOAD"))
					+ ") -> " + code);
			Bundle response = new Bundle();
			response.putInt("RESPONSE_CODE", code);
			// Unlike the real service, no REQUEST_ID goes into the response.
			if (!check && code == RESULT_OK) {
				Intent buy = new Intent(PURCHASE_SCREEN).putExtra("ITEM_ID", request.getString("ITEM_ID"));
				response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(MarketBillingService.this, 0, buy,
						PendingIntent.FLAG_UPDATE_CURRENT));
			}
			return response;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("Market", "onBind(" + (intent == null ? null : intent.getAction()) + ")");
		return binder;
	}
}
