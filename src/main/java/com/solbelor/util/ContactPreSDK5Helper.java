/*
 * Implements the ContactHelper operations against the legacy People and Phones provider tables.
 * Number lookups use the provider's PHONE_NUMBERS_EQUAL matcher and read only the first matching
 * row. isLocalContact, getContactInfoByNumber and getNumbers close their cursors in finally
 * blocks. fetchPeopleCursor returns its cursor open to the caller. Edits to a person's phones go
 * through URIs built by appending the person id and a "phones" path segment to People.CONTENT_URI.
 */
package com.solbelor.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Contacts.People;
import android.provider.Contacts.Phones;

import java.util.ArrayList;
import java.util.List;

public class ContactPreSDK5Helper extends ContactHelper {

	@Override
	public Bitmap fetchPeoplePhone(Context ctx, long id, int placeholderImageResource) {
		// loadContactPhoto returns the placeholder resource's image when the person has no photo.
		Uri peopleUri = ContentUris.withAppendedId(People.CONTENT_URI, id);
		return People.loadContactPhoto(ctx, peopleUri, placeholderImageResource, null);
	}

	@Override
	public Bitmap fetchPeoplePhone(Context ctx, Cursor cursor, int placeholderImageResource) {
		// The cursor must carry the People._ID column, since getColumnIndexOrThrow throws
		// otherwise.
		long id = cursor.getLong(cursor.getColumnIndexOrThrow(People._ID));
		return fetchPeoplePhone(ctx, id, placeholderImageResource);
	}

	@Override
	public boolean isLocalContact(ContentResolver contentResolver, String number) {
		// The projection is null because only the existence of a row matters. PHONE_NUMBERS_EQUAL
		// lets differently formatted spellings of the same number match.
		Cursor cursor = contentResolver.query(Phones.CONTENT_URI, null,
				"PHONE_NUMBERS_EQUAL(number,?)", new String[] { number }, null);
		try {
			if (cursor == null || !cursor.moveToFirst()) {
				return false;
			} else {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public ContactInfo getContactInfoByNumber(Context context, String number) {
		ContactInfo ret = null;
		Cursor myCursor = null;
		String[] phones_project = new String[] { Phones.PERSON_ID, Phones.DISPLAY_NAME, Phones.TYPE,
				Phones.LABEL, Phones.NUMBER };

		// These indices must follow the order of phones_project, so reordering either one breaks
		// the reads below.
		final int PERSON_ID_COLUMN_INDEX = 0;
		final int NAME_COLUMN_INDEX = 1;
		final int PHONE_TYPE_COLUMN_INDEX = 2;
		final int LABEL_COLUMN_INDEX = 3;
		final int MATCHED_NUMBER_COLUMN_INDEX = 4;
		try {
			myCursor = context.getContentResolver().query(Phones.CONTENT_URI, phones_project,
					"PHONE_NUMBERS_EQUAL(number,?)", new String[] { number }, null);
			// Only the first match is used. With no match, or a null cursor, ret stays null and
			// null is returned.
			if (myCursor != null && myCursor.moveToFirst()) {
				// we have a contact with that number
				ret = new ContactInfo();
				ret.personId = myCursor.getLong(PERSON_ID_COLUMN_INDEX);
				ret.name = myCursor.getString(NAME_COLUMN_INDEX);
				ret.type = myCursor.getInt(PHONE_TYPE_COLUMN_INDEX);
				ret.label = myCursor.getString(LABEL_COLUMN_INDEX);
				ret.number = myCursor.getString(MATCHED_NUMBER_COLUMN_INDEX);
				ret.formattedNumber = null;
			}
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return ret;

	}

	@Override
	public String[] getNumbers(Context context, long id) {
		List<String> list = new ArrayList<String>();
		Cursor cursor = null;
		// Every phone row of the person is returned after SuperUtil.processCellphone. A null
		// cursor or no rows gives an empty array rather than null.
		String where = Phones.PERSON_ID + "=?";
		try {
			cursor = context.getContentResolver().query(Phones.CONTENT_URI,
					new String[] { Phones.NUMBER }, where, new String[] { String.valueOf(id) },
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String number = cursor.getString(0);
					list.add(SuperUtil.processCellphone(number));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		String[] ret = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ret[i] = list.get(i);
		}
		return ret;
	}

	@Override
	public Cursor fetchPeopleCursor(Context ctx, String keyword) {
		// Only people with a primary phone are listed. A non-empty keyword adds a substring test,
		// for example "an" becomes LIKE '%an%'.
		String selection = People.PRIMARY_PHONE_ID + " IS NOT NULL";
		String[] selectionArgs = null;
		if (!StringUtil.isEmpty(keyword)) {
			selection += " AND " + People.DISPLAY_NAME + " LIKE ?";
			selectionArgs = new String[] { "%" + keyword + "%" };
		}
		String order = People.DISPLAY_NAME + "  COLLATE LOCALIZED ASC";
		String[] projection = new String[] { People._ID, People.DISPLAY_NAME, People.NUMBER };
		Cursor c = ctx.getContentResolver().query(People.CONTENT_URI, projection, selection,
				selectionArgs, order);
		// The cursor is moved to its first row so callers can read it at once, and the caller owns
		// the cursor.
		c.moveToFirst();
		return c;
	}

	@Override
	public void deleteNumberOfContact(Context ctx, String number, long peopleId) {
		Uri contactBaseUri = People.CONTENT_URI;
		Uri uri = Uri.withAppendedPath(contactBaseUri, String.valueOf(peopleId) + "/phones");
		String selection = People.Phones.NUMBER + "=?";
		Cursor cursor = ctx.getContentResolver().query(uri, new String[] { People.Phones._ID },
				selection, new String[] { number }, null);
		// If no phone row of that person holds the exact number, phoneId stays 0. Example: person
		// 7 with matching phone 12 deletes ".../7/phones/12".
		long phoneId = 0;
		if (cursor != null && cursor.moveToFirst()) {
			phoneId = cursor.getLong(0);
		}
		Uri deleteUri = Uri.withAppendedPath(contactBaseUri, String.valueOf(peopleId) + "/phones/"
				+ phoneId);
		ctx.getContentResolver().delete(deleteUri, null, null);
	}

	@Override
	public void deleteContact(Context ctx, long peopleId) {
		String selection = People._ID + "=?";
		ctx.getContentResolver().delete(People.CONTENT_URI, selection,
				new String[] { String.valueOf(peopleId) });
	}

	@Override
	public void addContact(Context ctx, String name, String number) {
		ContentValues values = new ContentValues();
		values.put(People.NAME, name);
		// The person is created in the My Contacts group, and the phone is inserted only if that
		// step returned a URI.
		Uri newPersonUri = People.createPersonInMyContactsGroup(ctx.getContentResolver(), values);
		if (newPersonUri != null) {
			values = new ContentValues();
			// Inserting under the person's "phones" sub-URI attaches the number to that person as
			// a mobile phone.
			Uri mobileUri = Uri.withAppendedPath(newPersonUri, "phones");
			values.put(Phones.NUMBER, number);
			values.put(Phones.TYPE, Phones.TYPE_MOBILE);
			ctx.getContentResolver().insert(mobileUri, values);
		}

	}
}
