/*
 * Defines the contact operations the app relies on (lookup by phone number, numbers and photos by
 * id, a search cursor, and add and delete) and picks a platform-specific implementation at run
 * time. getContactInstance loads one concrete subclass by class name, based on the device API
 * level. It caches that instance in a static field, so every caller shares it. The two concrete
 * lookups here delegate to getContactInfoByNumber and turn a missing match into a default value.
 */
package com.solbelor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;

public abstract class ContactHelper {
	private static ContactHelper CONTACT_HELPER;
	private static int SDK_DONUT = 4;
	/**
	 * Parsed once at class load from the string form of the API level and compared against
	 * SDK_DONUT (4), so API 5 and later choose the ContactsContract-based helper.
	 */
	private static int SDK_VERSION = Integer.parseInt(Build.VERSION.SDK);

	public long getIdByNumber(Context ctx, String number) {
		ContactInfo info = getContactInfoByNumber(ctx, number);
		if (info != null) {
			return info.personId;
		}
		// 0 means no contact matched the number.
		return 0;
	}

	public String getNameByNumber(Context context, String number) {
		ContactInfo info = getContactInfoByNumber(context, number);
		if (info != null) {
			return info.name;
		}
		return "";
	}

	public abstract String[] getNumbers(Context context, long id);

	public abstract Bitmap fetchPeoplePhone(Context ctx, Cursor cursor,
			int placeholderImageResource);

	public abstract Bitmap fetchPeoplePhone(Context ctx, long id,
			int placeholderImageResource);

	public abstract Cursor fetchPeopleCursor(Context ctx, String keyword);

	public abstract void deleteNumberOfContact(Context ctx, String number,
			long peopleId);

	public abstract void deleteContact(Context ctx, long peopleId);

	public abstract void addContact(Context ctx, String name, String number);

	public abstract ContactInfo getContactInfoByNumber(Context context,
			String number);

	public abstract boolean isLocalContact(ContentResolver contentResolver,
			String number);

	public static synchronized ContactHelper getContactInstance() {
		if (CONTACT_HELPER == null) {
			try {
				if (SDK_VERSION > SDK_DONUT) {
					Class<? extends ContactHelper> clazz = Class
							.forName(
									"com.solbelor.util.ContactSDK5Helper")
							.asSubclass(ContactHelper.class);
					CONTACT_HELPER = clazz.newInstance();
				} else {
					Class<? extends ContactHelper> clazz = Class
							.forName(
									"com.solbelor.util.ContactPreSDK5Helper")
							.asSubclass(ContactHelper.class);
					CONTACT_HELPER = clazz.newInstance();
				}
			} catch (Exception ex) {
				// Any reflection failure, such as a class that cannot be found or instantiated, is
				// rethrown unchecked, and CONTACT_HELPER stays null, so the next call tries again.
				throw new RuntimeException(ex);
			}
		}
		return CONTACT_HELPER;
	}

}
