/*
 * Bridges the Unity player to the Android side: ads, offer walls, in-app purchases and gift codes.
 * Calls that touch views are routed to the UI thread, either through runOnUiThread or through the
 * _offerWallHandler message switch. Currency earned from the Tapjoy, SponsorPay, Youmi and Aarki
 * offer walls is polled on every resume. It is then stored locally through DataCache and announced
 * to Unity through MsgUtils. Store-specific setup depends on BuildInfo.isAmazonVersion(). Google
 * Play builds create a CheckoutManager and the offer walls in onCreate, while Amazon builds
 * register a purchasing observer in onStart. Configuration keys come from the manifest's
 * application meta-data.
 */
package com.solbelor.unityandroid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.aarki.AarkiContact;
import com.aarki.AarkiOfferActivity;
import com.aarki.AarkiUserBalance;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.facebook.AppEventsLogger;
import com.solbelor.felad.FelAdManager;
import com.solbelor.hellzombie.R;
import com.solbelor.pay.PayItem;
import com.solbelor.pay.PayUtil;
import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.ads.model.Gift;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.unityandroid.constant.BuildInfo;
import com.solbelor.unityandroid.debug.Debug;
import com.solbelor.unityandroid.net.NetUtils;
import com.solbelor.unityandroid.pay.CheckoutManager;
import com.solbelor.unityandroid.pay.amazon.MyPurchasingObserver;
import com.solbelor.util.AndroidUtil;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;
import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

import unnamed._7723;

public class UnityAndroidActivity extends UnityPlayerActivity implements TapjoyNotifier, TapjoySpendPointsNotifier, SPCurrencyServerListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so code that reads it, such as addVitualCash and
	 * the gift dialog, needs a live activity.
	 */
	public static UnityAndroidActivity currentActivity;

	private static final int MSG_SUCCESS = 0;

	private static final int MSG_SHOW_ADMOB = 2;

	private static final int MSG_HIDE_ADMOB = 3;

	private static final int MSG_PAY = 4;

	private static final int MSG_CHARTBOOST = 5;

	private static final int MSG_APPLOVIN = 6;

	private static final int MSG_SHOW_AARKI = 7;

	private static final int MSG_SHOW_GIFT = 8;

	private static final int MSG_GIFT_ID_EMPTY = 9;

	private static final int MSG_GIFT_SUCCESSFUL = 10;

	private static final int MSG_GIFT_FAILED = 11;

	/**
	 * Text for the next MSG_SUCCESS toast; it is written under lock by the Tapjoy and SponsorPay
	 * callbacks before they post that message.
	 */
	private String _successMessage = "";

	private CheckoutManager _checkout;

	/**
	 * Tapjoy points requested for spending in getUpdatePoints, held until getSpendPointsResponse
	 * credits them and resets the count to 0.
	 */
	private static int _tapjoyTempCount = 0;

	/**
	 * Serializes the two currency callbacks so crediting coins and setting _successMessage happen
	 * as one step.
	 */
	private Object lock = new Object();

	/**
	 * Lazily filled by getMetaString(String) and reused on later calls, so the package manager is
	 * queried once per instance.
	 */
	private ApplicationInfo appInfo;

	/**
	 * Values compared against Gift.type in the gift dialog; any other type adds nothing in Unity.
	 */
	public static final int GOLD = 0;

	public static final int GEM = 1;

	public static boolean isRunning = false;

	/**
	 * Returns the manifest meta-data value as a string, or "" when the package lookup fails or the
	 * key is absent; the absent case is also logged.
	 */
	private String getMetaString(String key) {
		if (appInfo == null) {
			try {
				appInfo = getPackageManager().getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				return "";
			}
		}
		Object ret = appInfo.metaData.get(key);
		if (ret == null) {
			Debug.e(key + " is null");
			return "";
		} else
			return ret.toString();
	}

	/**
	 * Looks up the ApplicationInfo on every call without caching; only a failed package lookup
	 * returns "".
	 */
	public static String getMetaString(Context ctx, String key) {
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		return applicationInfo.metaData.get(key).toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**
		 * do not remove codes below start **
		 */
		Toast.makeText(this, "", Toast.LENGTH_LONG);
		Toast.makeText(this, "", Toast.LENGTH_LONG);
		Toast.makeText(this, "", Toast.LENGTH_LONG);
		Toast.makeText(this, "", Toast.LENGTH_LONG);
		// do not remove codes below end **/
		super.onCreate(savedInstanceState);
		_7723.toast(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // screen
																					// awake
																					// all
																					// the
																					// time.

		UnityAndroidActivity.currentActivity = this;

		// google analytics
		GoogleAnalyticsUtil.Init(this, getMetaString("GA_KEY"));

		// google play pay
		if (!BuildInfo.isAmazonVersion()) {
			// The checkout manager exists only on non-Amazon builds, which matches the MSG_PAY
			// branch that uses it.
			_checkout = new CheckoutManager();
			_checkout.initCheckout(this);
			// offerwall
			OfferWallUtil.initTapjoy(getMetaString("TAPJOY_ID"),
					getMetaString("TAPJOY_KEY"));
			YoumiOffersManager.init(this, getMetaString("YOUMI_APP_ID"),
					getMetaString("YOUMI_PASSWORD"));
			SponsorPay.start(getMetaString("SPONSORPAY_APP_ID"),
					AndroidUtil.getAndroidUniqueID(this),
					getMetaString("SPONSORPAY_SECURITY_TOKEN"), this);
			SponsorPayAdvertiser.register(this);
			AarkiContact.registerApp(this, getMetaString("AARKI_KEY"),
					getMetaString("AARKI_EVENT_ID"));
		}
		// Full-screen ads and the game-start report run on both store builds.
		FelAdManager.initFullScreenAds(this, getMetaString("CB_APPID"),
				getMetaString("CB_SIGNATURE"));
		NetUtils.SubmitGameStart();
		isRunning = true;
	}

	/**
	 * Passes the SponsorPay security token first and the app id second.
	 */
	public void getOfferWallPoints() {
		OfferWallUtil.getOfferWallPoints(getMetaString("SPONSORPAY_SECURITY_TOKEN"), getMetaString("SPONSORPAY_APP_ID"));

	}

	@Override
	public void onDestroy() {
		// Cleared before ad teardown so no later code reaches the dying activity through the
		// static reference.
		UnityAndroidActivity.currentActivity = null;
		FelAdManager.onDestroy(this);
		super.onDestroy();
	}

	/**
	 * Credits the whole Youmi balance and then spends the same amount; for example, 40 points adds
	 * 40 coins and spends 40, leaving the wall balance at zero.
	 */
	private void getAndSpendYoumiPoints() {
		final int coins = YoumiPointsManager.queryPoints(this);
		if (coins > 0) {
			addVirtualCoins(coins);
			YoumiPointsManager.spendPoints(this, coins);
		}
	}

	/**
	 * Guarded because the handler is a field initializer and could still be null if a callback
	 * arrives during construction.
	 */
	private void notifyGetSuccess() {
		if (_offerWallHandler != null)
			_offerWallHandler.sendEmptyMessage(MSG_SUCCESS);
	}

	/**
	 * Safe to call from any thread, because the toast is posted to the UI thread.
	 */
	public void toast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.alertLong(UnityAndroidActivity.this, msg);
			}
		});
	}

	/**
	 * Spends the entire reported Tapjoy total; for example, a total of 50 stores 50 and requests
	 * spending 50, and the coins are credited only when the spend response arrives.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		if (pointTotal > 0) {
			_tapjoyTempCount = pointTotal;
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal,
					this);
		}

	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Log.e("OFFERWALL", "getUpdatePointsFailed");
	}

	/**
	 * Credits the stored count rather than the pointTotal argument, then resets it so a repeated
	 * response credits 0, which addVirtualCoins ignores.
	 */
	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		synchronized (lock) {
			addVirtualCoins(_tapjoyTempCount);
			_successMessage = getSuccessMesage(_tapjoyTempCount);
			_tapjoyTempCount = 0;
			Log.e("OFFERWALL", "getSpendPointsResponse");
			notifyGetSuccess();
		}
	}

	@Override
	public void onSPCurrencyServerError(CurrencyServerAbstractResponse response) {
		Log.e("OFFERWALL",
				"onSPCurrencyServerError:" + response.getErrorCode());
	}

	@Override
	public void onSPCurrencyDeltaReceived(
			CurrencyServerDeltaOfCoinsResponse response) {
		synchronized (lock) {
			// The delta is cast to int, so any fractional part is dropped; a delta of 12.7 credits
			// 12.
			final int coins = (int) response.getDeltaOfCoins();
			addVirtualCoins(coins);
			Log.e("OFFERWALL", "onSPCurrencyDeltaReceived");
			if (coins > 0) {
				_successMessage = getSuccessMesage(coins);
				notifyGetSuccess();
			}
		}
	}

	/**
	 * Zero is a no-op; any other count is reported through PayUtil and then added to the local
	 * cache, and Unity is notified.
	 */
	public void addVirtualCoins(int count) {
		if (count == 0)
			return;
		PayUtil.submitPaymentOfferWall(this, count, null);
		addVitualCash(count);
	}

	/**
	 * Reads the Aarki balance, subtracts all of it by adding its negative, and credits the
	 * originally read balance only when that subtraction succeeds; for example, a balance of 30
	 * adds -30 and then credits 30.
	 */
	public void getAarkiPoints() {
		AarkiUserBalance.check(getMetaString("AARKI_PLACEMENT_ID"),
				new AarkiUserBalance.Listener() {

					@Override
					public void onFinished(AarkiUserBalance.Status status, final Integer balance) {
						if (status == AarkiUserBalance.Status.OK && balance > 0) {
							Debug.print("Cost Balance:" + balance);
							// The subtraction happens first, so coins are granted only after the
							// server balance has been reduced.
							AarkiUserBalance.add(
									getMetaString("AARKI_PLACEMENT_ID"),
									-balance,
									new AarkiUserBalance.Listener() {

										@Override
										public void onFinished(
												AarkiUserBalance.Status status, Integer result) {
											if (status == AarkiUserBalance.Status.OK) {
												Debug.print("get aarki cash:"
														+ result);
												// Uses the balance captured from the first check,
												// not the result of the subtraction.
												DataCache.addAarkiCash(
														UnityAndroidActivity.this,
														balance);
												MsgUtils.SendMessage("AddAarkiCash");
												ToastUtil
														.alertLong(
																currentActivity,
																StringUtil
																		.format(
																				getString(R.string.OFFERWALL_GET_points_aarki),
																				balance));
											} else {
												Debug.e(status.name());
											}
										}
									});
						} else {
							Debug.print(status.name() + ",balance:" + balance);
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guarded because Tapjoy may not have been initialised, for example in Amazon builds where
		// onCreate skips the offer-wall setup.
		if (TapjoyConnect.getTapjoyConnectInstance() != null)
			TapjoyConnect.getTapjoyConnectInstance().appResume();
		// Every resume polls all three offer walls, so points earned while the app was in the
		// background are credited on return.
		getOfferWallPoints();
		getAarkiPoints();
		getAndSpendYoumiPoints();

		// Report the app activate event to Facebook
		AppEventsLogger.activateApp(getApplicationContext(),
				getMetaString("FACEBOOK_APP_ID"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (TapjoyConnect.getTapjoyConnectInstance() != null)
			TapjoyConnect.getTapjoyConnectInstance().appPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		FelAdManager.trackStart(this);
		// The Amazon observer is registered on each start, and purchase requests in MSG_PAY rely
		// on it.
		if (BuildInfo.isAmazonVersion()) {
			PurchasingManager.registerObserver(new MyPurchasingObserver(this));
		}
	}

	@Override
	public void onStop() {
		FelAdManager.trackEnd(this);
		super.onStop();
	}

	/**
	 * Built with the no-argument Handler constructor during activity construction, so it is bound
	 * to the main looper and every case below runs on the UI thread whichever thread posted the
	 * message.
	 */
	protected Handler _offerWallHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_ADMOB:
				FelAdManager.showAdmob();
				break;
			case MSG_HIDE_ADMOB:
				FelAdManager.hideAdmob();
				break;
			case MSG_SUCCESS:
				ToastUtil.alertLong(UnityAndroidActivity.this, _successMessage);
				break;
			// Amazon builds save the item as the current preference before starting the request by
			// product id, while other builds hand the item to the Google Play checkout.
			case MSG_PAY:
				if (BuildInfo.isAmazonVersion()) {
					final PayItem item = (PayItem) msg.obj;
					CheckoutManager.saveCurrentPreference(
							UnityAndroidActivity.this, item);
					PurchasingManager.initiatePurchaseRequest(item.pid);
				} else {
					_checkout.sendPurchaseIntent((PayItem) msg.obj);
				}
				break;
			case MSG_CHARTBOOST:
				FelAdManager.showChartBoost();
				break;
			case MSG_APPLOVIN:
				FelAdManager.showAppLovin();
				break;
			// Launches the Aarki offer wall for the placement id from the meta-data.
			case MSG_SHOW_AARKI:
				AarkiOfferActivity.launch(UnityAndroidActivity.this,
						getMetaString("AARKI_PLACEMENT_ID"));
				break;
			case MSG_SHOW_GIFT:
				createGiftDialog();
				break;
			case MSG_GIFT_ID_EMPTY:
				ToastUtil.alertShort(
						currentActivity,
						R.string.gift_id_empty);
				break;
			case MSG_GIFT_SUCCESSFUL:
				ToastUtil.alertLong(
						currentActivity,
						R.string.gift_successful);
				break;
			case MSG_GIFT_FAILED:
				ToastUtil.alertLong(currentActivity, R.string.gift_failed);
				break;
			default:
				break;
			}
		}
	};

	public void showAarkiOffer() {
		_offerWallHandler.sendEmptyMessage(MSG_SHOW_AARKI);
		Debug.print("show aarki offfer");
	}

/** fullscreen AD start **/
	public void trackInit(final String flurryKey) {
		// Uses the application context so the tracker does not hold on to this activity.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FelAdManager.trackInit(UnityAndroidActivity.this.getApplicationContext(), flurryKey);

			}
		});
	}
	
	public void initAdmob(final String admobId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FelAdManager.initAdmob(admobId);

			}
		});
	}
	public void showAdmob() {
		_offerWallHandler.sendEmptyMessage(MSG_SHOW_ADMOB);
	}
	public void hideAdmob() {
		_offerWallHandler.sendEmptyMessage(MSG_HIDE_ADMOB);
	}
	
	/**
	 * Runs directly on the calling thread, unlike the show and hide calls, which go through the
	 * handler.
	 */
	public void setAdmobPos(int x, int y) {
		FelAdManager.setAdmobPos(x, y);
	}
	public void showChartBoost() {
		_offerWallHandler.sendEmptyMessage(MSG_CHARTBOOST);
	}

	public void showApplovin(){
		_offerWallHandler.sendEmptyMessage(MSG_APPLOVIN);
	}

	public void showTapjoy(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OfferWallUtil.showTapjoy();
			}
		});
	}

	public void showSponsorPay(){
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				OfferWallUtil.showSponsorPay(getMetaString("SPONSORPAY_APP_ID"));
			}
		});
	}

	public void showYoumi(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YoumiOffersManager.showOffers(UnityAndroidActivity.this, 0);
			}
		});
	}
	
	/**
	 * Stores the amount through DataCache and then sends "AddVirtualCash" so the Unity side can
	 * read the new value.
	 */
	private void addVitualCash(int count) {
		Debug.print("Get virtual in java:" + count);
		DataCache.addVirtualCash(currentActivity, count);
		MsgUtils.SendMessage("AddVirtualCash");
	}

	/**
	 * The int counts passed here are widened to float before they are formatted into the localized
	 * string.
	 */
	public String getSuccessMesage(float count) {
		return StringUtil.format(getString(R.string.OFFERWALL_GET_points), count);
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
		Debug.print(error);
	}

	/**
	 * Only the handler touches the store APIs; this method just wraps the item in a MSG_PAY
	 * message.
	 */
	public void pay(PayItem item) {
		Message msg = new Message();
		msg.obj = item;
		msg.what = MSG_PAY;
		_offerWallHandler.sendMessage(msg);
		Debug.print("pay===>price:" + item.price + ",count:" + item.count
				+ "," + item.pid);
	}

	/** Inmobi **/
	public void initInmobi(final String appId) {
		// Initialises the tracker and reports the download goal on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IMAdTracker.getInstance().init(UnityAndroidActivity.this, appId);
				IMAdTracker.getInstance().reportAppDownloadGoal();

			}
		});
	}

	/** gift dialog **/
	public void createGiftDialog() {
		// Must run on the UI thread, which is why showGiftDialog reaches it through MSG_SHOW_GIFT.
		LayoutInflater li = (LayoutInflater) currentActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.input_text, null);
		final EditText et = ((EditText) view.findViewById(R.id.input));
		et.setHint("Input your gift card ID here");

		new AlertDialog.Builder(currentActivity)
				.setTitle(R.string.input_gift_id)
				.setView(view)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// Blank input posts MSG_GIFT_ID_EMPTY and makes no network call.
								final String giftID = et.getText().toString();
								if (StringUtil.isNotEmpty(giftID)) {
									final ProgressDialog progressdialog = new ProgressDialog(
											currentActivity);
									progressdialog.setMessage("verifing...");
									progressdialog.show();

									// The gift lookup is a blocking RPC, so it runs on its own
									// thread, and its results reach the UI through handler
									// messages.
									Thread t = new Thread() {
										@Override
										public void run() {
											try {
												Gift gift = AdsTransport.INSTANCE
														.getGift(
																currentActivity
																		.getPackageName(),
																AndroidUtil
																		.getAndroidUniqueID(currentActivity),
																giftID);

												// A count of 0 or less sends nothing to Unity, but
												// the success toast still follows; the count travels
												// as decimal text, so 5 becomes "5".
												if (gift.count > 0) {
													if (gift.type == GOLD)
														UnityPlayer
																.UnitySendMessage(
																		"AndroidMessageReceiver",
																		"AddGiftGold",
																		""
																				+ gift.count);
													else if (gift.type == GEM)
														UnityPlayer
																.UnitySendMessage(
																		"AndroidMessageReceiver",
																		"AddGiftGem",
																		""
																				+ gift.count);
												}
												// Only RpcException leads to the failure toast; any
												// other exception ends the thread without a toast or
												// a dismissal.
												ToastGiftSuccessful();
												progressdialog.dismiss();
											} catch (RpcException e) {
												e.printStackTrace();
												ToastGiftFailed();
												progressdialog.dismiss();
											}
										}
									};
									t.start();
								} else {
									ToastGiftIdEmpty();
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						}).show();
	}

	/**
	 * These three post to the handler because they are called from the gift worker thread as well
	 * as from the dialog.
	 */
	private void ToastGiftIdEmpty() {
		_offerWallHandler.sendEmptyMessage(MSG_GIFT_ID_EMPTY);
	}

	private void ToastGiftSuccessful() {
		_offerWallHandler.sendEmptyMessage(MSG_GIFT_SUCCESSFUL);
	}

	private void ToastGiftFailed() {
		_offerWallHandler.sendEmptyMessage(MSG_GIFT_FAILED);
	}

	/**
	 * Entry point for opening the gift dialog from any thread.
	 */
	public void showGiftDialog() {
		_offerWallHandler.sendEmptyMessage(MSG_SHOW_GIFT);
	}
}
