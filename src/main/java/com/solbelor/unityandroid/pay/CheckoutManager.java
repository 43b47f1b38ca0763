/*
 * Starts an in-app purchase through a billing service and reports failures in info dialogs.
 * initCheckout must run first, because it builds the purchase observer, the billing service bound
 * to the activity, and the dialog handler. sendPurchaseIntent stores the item in the static
 * currentPayItem and then calls startCheckoutPay, which saves the item's fields to default
 * preferences, registers the observer with ResponseHandler and asks whether billing is supported.
 * The observer's onBillingSupported callback then requests the purchase by the item's pid.
 * Failures become message codes posted to the handler, which shows a dialog whose string resource
 * is looked up by name.
 */
package com.solbelor.unityandroid.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.solbelor.pay.PayItem;
import com.solbelor.pay.PayTypeUtil;
import com.solbelor.unityandroid.UnityAndroidActivity;
import com.solbelor.unityandroid.pay.checkout.BillingService;
import com.solbelor.unityandroid.pay.checkout.Consts;
import com.solbelor.unityandroid.pay.checkout.PurchaseObserver;
import com.solbelor.unityandroid.pay.checkout.ResponseHandler;
import com.solbelor.util.preference.DefaultPreferenceUtil;
import com.unity3d.player.UnityPlayer;

public class CheckoutManager {
	/**
	 * Static, so the observer callbacks read the item that sendPurchaseIntent set; it stays null
	 * until the first purchase, and onBillingSupported dereferences it.
	 */
	public static PayItem currentPayItem;
	/** Shows info dialogs for checkout messages. */
	private Handler _handler;

	/**
	 * Message codes that the handler maps to dialog texts.
	 */
	private final static int MESSAGE_CHECKOUT_NOT_SUPPORTED = 1;
	private final static int MESSAGE_CHECKOUT_FAILED = 2;

	private InappPurchaseObserver _purchaseObserver;

	/** The service that communicates with Android Market in-app Billing Service. */
	private BillingService _billingService;

	/**
	 * Must be called before startCheckoutPay; otherwise _billingService is null, the support check
	 * throws, and the catch there finishes the activity.
	 */
	public void initCheckout(Activity ctx) {
		// new Handler() binds to the looper of the thread calling initCheckout.
		_purchaseObserver = new InappPurchaseObserver(ctx, new Handler());
		_billingService = new BillingService();
		_billingService.setContext(ctx);

		initHandler();
	}

	public void sendPurchaseIntent(PayItem payItem) {

		try {
			// Without a current activity nothing happens; exceptions are printed and swallowed, so
			// the caller gets no failure signal.
			if (UnityAndroidActivity.currentActivity != null) {
				currentPayItem = payItem;
				// PayTypeUtil gets checkout added, and the item takes the resulting active pay
				// types.
				payItem.activePayTypes = createPayType();
				startCheckoutPay(UnityAndroidActivity.currentActivity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private int[] createPayType() {
		// 设置计费方式
		PayTypeUtil.addCheckout();
		return PayTypeUtil.getActivePayType();
	}

	public void startCheckoutPay(Activity ctx) {
		try {

			// 暂存给定的商品信息
			saveCurrentPreference(ctx, currentPayItem);

			// The item is already saved to preferences at this point, so getCurrentItemFromStorage
			// can rebuild it.
			ResponseHandler.register(_purchaseObserver);

			// A false result posts NOT_SUPPORTED at once; a true result leaves the next step to
			// onBillingSupported.
			if (!_billingService.checkBillingSupported()) {
				sendMessage(MESSAGE_CHECKOUT_NOT_SUPPORTED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one caused by skipping initCheckout, closes the activity
			// that was passed in.
			ctx.finish();
		}
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		// Resource ids are resolved by name at runtime against the current Unity activity's
		// package.
		_handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_CHECKOUT_NOT_SUPPORTED:
					showInfoDialog(
							UnityPlayer.currentActivity,
							UnityPlayer.currentActivity
									.getResources()
									.getIdentifier(
											"felpay_billing_not_supported_message",
											"string",
											UnityPlayer.currentActivity
													.getPackageName()));
					break;
				case MESSAGE_CHECKOUT_FAILED:
					showInfoDialog(
							UnityAndroidActivity.currentActivity,
							UnityPlayer.currentActivity
									.getResources()
									.getIdentifier("felpay_billing_fail",
											"string",
											UnityPlayer.currentActivity
													.getPackageName()));
					break;
				}
			}
		};
	}

	/**
	 * 暂存支付商品信息
	 */
	public static void saveCurrentPreference(Context ctx, PayItem payItem) {
		// Each field goes under a fixed key; getCurrentItemFromStorage reads the same keys, so the
		// two lists must stay in step.
		DefaultPreferenceUtil.setString(ctx, "packageName",
				payItem.packageName);
		DefaultPreferenceUtil.setString(ctx, "title",
				payItem.title);
		DefaultPreferenceUtil.setString(ctx, "desc",
				payItem.desc);
		DefaultPreferenceUtil.setString(ctx, "pid", payItem.pid);
		DefaultPreferenceUtil.setInt(ctx, "count", payItem.count);
		DefaultPreferenceUtil.setFloat(ctx, "price",
				payItem.price);
		DefaultPreferenceUtil
				.setInt(ctx, "index", payItem.index);
	}

	/**
	 * Missing keys fall back to defaults; with nothing saved, the strings are empty, count and
	 * index are 0, and price is 0f. activePayTypes is not stored, so the rebuilt item does not
	 * carry it.
	 */
	public static PayItem getCurrentItemFromStorage(Context ctx) {
		PayItem payItem = new PayItem();

		payItem.packageName = DefaultPreferenceUtil.getString(ctx,
				"packageName", "");
		payItem.title = DefaultPreferenceUtil.getString(ctx,
				"title", "");
		payItem.desc = DefaultPreferenceUtil.getString(ctx,
				"desc", "");
		payItem.pid = DefaultPreferenceUtil.getString(ctx, "pid",
				"");
		payItem.count = DefaultPreferenceUtil.getInt(ctx, "count",
				0);
		payItem.price = DefaultPreferenceUtil.getFloat(ctx, "price",
				0f);
		payItem.index = DefaultPreferenceUtil.getInt(ctx, "index",
				0);

		return payItem;
	}

	private void sendMessage(int i) {
		// Messages are dropped silently if initHandler has not run.
		if (_handler != null) {
			_handler.sendEmptyMessage(i);
		}
	}

	private void showInfoDialog(Context context, int resid) {
		showInfoDialog(context, context.getString(resid));
	}

	private void showInfoDialog(Context context, String message) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		// Uses the drawable named "icon" in the context's package.
		dialog.setIcon(context.getResources().getIdentifier("icon", "drawable",
				context.getPackageName()));
		dialog.setTitle("info");
		dialog.setMessage(message);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,
					final int whichButton) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	protected class InappPurchaseObserver extends PurchaseObserver {

		public InappPurchaseObserver(Activity activity, Handler handler) {
			super(activity, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			if (supported) {
				// 支持，向市场发送支付请求
				if (!_billingService.requestPurchase(currentPayItem.pid, null)) {
					sendMessage(MESSAGE_CHECKOUT_FAILED);
				}
			} else {
				// 不支持
				sendMessage(MESSAGE_CHECKOUT_NOT_SUPPORTED);
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {

			try {
				if (purchaseState == Consts.PurchaseState.PURCHASED) {

				} else if (purchaseState == Consts.PurchaseState.CANCELED) {

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {

			if (responseCode == Consts.ResponseCode.RESULT_OK) {

			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {

			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
		}
	}
}
