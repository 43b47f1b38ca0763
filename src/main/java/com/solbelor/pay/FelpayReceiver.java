/*
 * Handles payment-result broadcasts: it reads the pay item from the intent, ignores results for
 * other packages, and calls paidSuccess only when the result code is 1 and the token check passes.
 * Subclasses supply paidSuccess.
 */
package com.solbelor.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class FelpayReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent data) {
		try {
			PayItem payItem = PayUtil.getPayItem(data);

			if (context.getPackageName().equals(payItem.packageName)) {
				// A missing result extra defaults to 3, which no case handles, so it is ignored.
				int result = data.getIntExtra("PARAM_RESULT", 3);
				switch (result) {
				case 1:
					Log.e("Felpay", "Receive paid success info, verifying...");
					if (PayUtil.verifyToken(data)) {
						Log.e("Felpay", "Verify Success!");
						paidSuccess(context, PayUtil.getPayItem(data));
					} else {
						Log.e("Felpay", "Verify failed!");
					}
					break;
				}
			}

		} catch (Exception e) {
			// Any failure, such as an unreadable intent, is printed and the broadcast dropped.
			e.printStackTrace();
		}
	}

	public abstract void paidSuccess(Context context, PayItem payItem);
}
