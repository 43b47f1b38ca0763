/*
 * Keeps currency balances and a pending pay item in the default shared preferences. The two add
 * methods read a counter, add the count and write the sum back. unconfirmPayItem copies the static
 * receivedPayItem into keys under the unconfirmed_ prefix, so receivedPayItem must be set before
 * that call, or it throws NullPointerException.
 */
package com.solbelor.unityandroid;

import android.content.Context;

import com.solbelor.pay.PayItem;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class DataCache {
	public static final String KEY_VIRTUAL_CASH = "virtual_cash";

	public static final String KEY_AARKI_CASH = "aarki_cash";

	public static final String KEY_UNCONFIRMED = "unconfirmed_";

	public static PayItem receivedPayItem;

	public static void addVirtualCash(Context ctx, int count) {
		addCash(ctx, KEY_VIRTUAL_CASH, count);
	}

	public static void addAarkiCash(Context ctx, int count) {
		addCash(ctx, KEY_AARKI_CASH, count);
	}

	/**
	 * A missing key counts as 0, and a negative count subtracts: a stored 10 with count -3 becomes
	 * 7.
	 */
	private static void addCash(Context ctx, String key, int count) {
		DefaultPreferenceUtil.setInt(ctx, key,
				DefaultPreferenceUtil.getInt(ctx, key, 0) + count);
	}

	public static void unconfirmPayItem(Context ctx) {
		PayItem item = receivedPayItem;
		// Each field is committed separately, so the seven keys are written one after another, not
		// as one edit.
		DefaultPreferenceUtil.setString(ctx, KEY_UNCONFIRMED + "packageName", item.packageName);
		DefaultPreferenceUtil.setString(ctx, KEY_UNCONFIRMED + "pid", item.pid);
		DefaultPreferenceUtil.setString(ctx, KEY_UNCONFIRMED + "title", item.title);
		DefaultPreferenceUtil.setString(ctx, KEY_UNCONFIRMED + "desc", item.desc);
		DefaultPreferenceUtil.setInt(ctx, KEY_UNCONFIRMED + "count", item.count);
		DefaultPreferenceUtil.setFloat(ctx, KEY_UNCONFIRMED + "price", item.price);
		DefaultPreferenceUtil.setInt(ctx, KEY_UNCONFIRMED + "index", item.index);
	}
}
