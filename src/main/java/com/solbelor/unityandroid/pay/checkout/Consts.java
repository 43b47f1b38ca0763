/*
 * Names and codes for the Market in-app billing requests BillingService makes: the bind action,
 * method names, request and response bundle keys, and the response and purchase state enums.
 */
package com.solbelor.unityandroid.pay.checkout;

public class Consts {
	/**
	 * The order matters: valueOf maps the service's integer code by ordinal, so RESULT_OK must
	 * stay first and no constant may be inserted or moved.
	 */
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR;

		// Converts the Market service's response code to an enum value.
		public static ResponseCode valueOf(int index) {
			ResponseCode[] values = ResponseCode.values();
			// This overload sits beside the enum's own valueOf(String). Out-of-range codes become
			// RESULT_ERROR: 0 gives RESULT_OK, 4 gives RESULT_ITEM_UNAVAILABLE, and -1 or 9 give
			// RESULT_ERROR.
			if (index < 0 || index >= values.length) {
				return RESULT_ERROR;
			}
			return values[index];
		}
	}

	public enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED
	}

	public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";

	public static final String METHOD_CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
	public static final String METHOD_REQUEST_PURCHASE = "REQUEST_PURCHASE";

	public static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
	public static final String BILLING_REQUEST_API_VERSION = "API_VERSION";
	public static final String BILLING_REQUEST_PACKAGE_NAME = "PACKAGE_NAME";
	public static final String BILLING_REQUEST_ITEM_ID = "ITEM_ID";
	public static final String BILLING_REQUEST_DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";

	public static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";
	public static final String BILLING_RESPONSE_PURCHASE_INTENT = "PURCHASE_INTENT";
}
