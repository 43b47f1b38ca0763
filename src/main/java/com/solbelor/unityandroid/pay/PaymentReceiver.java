/*
 * On a successful payment, stores the item in DataCache.receivedPayItem, calls
 * DataCache.unconfirmPayItem, and then sends PaidSuccess to the Unity object
 * AndroidMessageReceiver through its AndroidMsgReceiver method.
 */
package com.solbelor.unityandroid.pay;

import android.content.Context;

import com.solbelor.pay.FelpayReceiver;
import com.solbelor.pay.PayItem;
import com.solbelor.unityandroid.DataCache;
import com.unity3d.player.UnityPlayer;

public class PaymentReceiver extends FelpayReceiver {
	@Override
	public void paidSuccess(Context ctx, PayItem payItem) {
		DataCache.receivedPayItem = payItem;
		DataCache.unconfirmPayItem(ctx);
		UnityPlayer.UnitySendMessage("AndroidMessageReceiver", "AndroidMsgReceiver", "PaidSuccess");
	}
}
