/*
 * Handles Amazon purchase answers for the activity. A successful request passes the item that
 * CheckoutManager reads from storage to PayUtil as RESULT_SUCCESS.
 */
package com.solbelor.unityandroid.pay.amazon;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.solbelor.pay.PayUtil;
import com.solbelor.unityandroid.UnityAndroidActivity;
import com.solbelor.unityandroid.debug.Debug;
import com.solbelor.unityandroid.pay.CheckoutManager;

public class MyPurchasingObserver extends BasePurchasingObserver {
	private final UnityAndroidActivity _activity;

	public MyPurchasingObserver(UnityAndroidActivity activity) {
		super(activity);
		_activity = activity;
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
		if (purchaseResponse.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
			// 支付成功，按暂存的商品信息返回结果
			PayUtil.returnPay(CheckoutManager.getCurrentItemFromStorage(_activity), _activity, PayUtil.RESULT_SUCCESS, false);
		} else {
			// Any other status is only logged, and this observer reports no pay result for it.
			Debug.print("amazon purchase===>" + purchaseResponse.getPurchaseRequestStatus());
		}
	}
}
