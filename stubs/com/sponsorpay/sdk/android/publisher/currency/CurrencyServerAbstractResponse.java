// Stand-in (stubs/) for the SponsorPay SDK: an answer of its currency server.
package com.sponsorpay.sdk.android.publisher.currency;

public abstract class CurrencyServerAbstractResponse {
	protected String errorCode;

	public String getErrorCode() {
		return errorCode;
	}
}
