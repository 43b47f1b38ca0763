/*
 * Implements the contact operations on the ContactsContract Data table, where each phone number is
 * its own data row. Most long ids passed around here are Data row _IDs, not contact ids.
 * getContactInfoByNumber reports a row's _ID as personId, and fetchPeopleCursor puts _ID in column
 * 0. The photo and delete methods first map such a row id to its aggregate contact id through
 * queryForContactId. Number lookups go through the provider's PHONE_NUMBERS_EQUAL function,
 * restricted to phone MIME rows, instead of plain string equality.
 */
package com.solbelor.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.List;

public class ContactSDK5Helper extends ContactHelper {

	/**
	 * Maps a Data row _ID to the CONTACT_ID of the aggregate contact that owns it, and returns -1
	 * when no row has that _ID, which callers treat as not found.
	 */
	public static long queryForContactId(ContentResolver cr, long rowId) {
		long contactId = -1;
		Cursor c = null;
		try {
			c = cr.query(Data.CONTENT_URI, new String[] { Data.CONTACT_ID },
					Data._ID + "='" + rowId + "'", null, null);
			if (c != null && c.moveToFirst()) {
				contactId = c.getLong(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return contactId;
	}

	@Override
	public Bitmap fetchPeoplePhone(Context ctx, long rowId, int placeholderImageResource) {
		Cursor c = null;
		// rowId is a Data row _ID, but the photo belongs to the aggregate contact, so it is
		// resolved to the contact id first.
		long id = queryForContactId(ctx.getContentResolver(), rowId);
		if (id != -1) {
			try {
				Uri photoUri = Uri.withAppendedPath(
						ContentUris.withAppendedId(Contacts.CONTENT_URI, id),
						Contacts.Photo.CONTENT_DIRECTORY);
				c = ctx.getContentResolver().query(photoUri,
						new String[] { Contacts.Photo.PHOTO }, null, null, null);
				if (c != null && c.moveToFirst()) {
					byte[] data = c.getBlob(0);
					if (data != null) {
						return BitmapFactory.decodeByteArray(data, 0, data.length, null);
					}
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		// Reached when the row has no contact, the contact has no photo row, or the photo blob is
		// null; the placeholder resource is decoded instead.
		return BitmapFactory.decodeResource(ctx.getResources(), placeholderImageResource, null);
	}

	@Override
	public Bitmap fetchPeoplePhone(Context ctx, Cursor cursor, int placeholderImageResource) {
		// Column 0 must hold the Data _ID, as in the projection built by fetchPeopleCursor.
		long id = cursor.getLong(0);
		return fetchPeoplePhone(ctx, id, placeholderImageResource);
	}

	@Override
	public boolean isLocalContact(ContentResolver contentResolver, String number) {
		String selection = Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "' AND "
				+ "PHONE_NUMBERS_EQUAL(" + Phone.NUMBER + ",?)";
		Cursor cursor = contentResolver.query(Data.CONTENT_URI,
				null, selection, new String[] { String.valueOf(number) }, null);
		try {
			// Any single matching phone row is enough; no column is read, so the projection is
			// left null.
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
		// The column indexes below must stay in step with this order; for phone rows DATA1, DATA2
		// and DATA3 hold the number, type and label.
		String[] phones_project = new String[] { Data._ID, Data.DISPLAY_NAME, Data.DATA2,
				Data.DATA3, Data.DATA1 };

		final int PERSON_ID_COLUMN_INDEX = 0;
		final int NAME_COLUMN_INDEX = 1;
		final int PHONE_TYPE_COLUMN_INDEX = 2;
		final int LABEL_COLUMN_INDEX = 3;
		final int MATCHED_NUMBER_COLUMN_INDEX = 4;
		try {
			String selection = Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "' AND "
					+ "PHONE_NUMBERS_EQUAL(" + Phone.NUMBER + ",?)";
			myCursor = context.getContentResolver().query(Data.CONTENT_URI, phones_project,
					selection, new String[] { String.valueOf(number) }, null);
			// Only the first matching row is used when several contacts share the number; with no
			// match the method returns null, which getIdByNumber and getNameByNumber turn into 0
			// and an empty string.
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
		// Filters on the data row _ID, not the contact id, so at most one phone row matches and
		// the array has zero or one entry.
		String where = Data._ID + "=? AND " + Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'";
		try {
			cursor = context.getContentResolver().query(Data.CONTENT_URI,
					new String[] { Phone.NUMBER }, where, new String[] { String.valueOf(id) }, null);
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
		String selection = Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'";
		String[] selectionArgs = null;
		// An empty keyword returns every phone row; otherwise the keyword may appear anywhere in
		// the display name, so "ann" matches "Joanna".
		if (!StringUtil.isEmpty(keyword)) {
			selection += " AND " + Data.DISPLAY_NAME + " LIKE ?";
			selectionArgs = new String[] { "%" + keyword + "%" };
		}

		String order = Data.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
		String[] projection = new String[] { Data._ID, Data.DISPLAY_NAME, Data.DATA1 };

		Cursor c = ctx.getContentResolver().query(Data.CONTENT_URI, projection, selection,
				selectionArgs, order);
		// The cursor is returned already positioned on its first row, and closing it is left to
		// the caller.
		c.moveToFirst();
		return c;
	}

	@Override
	public void deleteContact(Context ctx, long rowId) {
		// count below is how many phone rows belong to the contact that owns rowId.
		long contactId = queryForContactId(ctx.getContentResolver(), rowId);
		Cursor c = ctx.getContentResolver().query(Data.CONTENT_URI, new String[] { Data._ID },
				Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'",
				new String[] { String.valueOf(contactId) }, null);
		int count = c.getCount();
		c.close();
		// For example, a contact with two phone rows gives count 2, so only the given row is
		// removed and the contact survives; with one row the whole contact is deleted.
		if (count > 1) // contact has other numbers: delete only this row
		{
			try {
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				ops.add(ContentProviderOperation
						.newDelete(Data.CONTENT_URI)
						.withSelection(Data._ID + "=?", new String[] { String.valueOf(rowId) })
						.build());
				// Failures are printed and swallowed, so the caller gets no signal when nothing
				// was deleted.
				ctx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
		} else if (contactId != -1) {
			Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
			ctx.getContentResolver().delete(uri, null, null);
		}
	}

	@Override
	public void deleteNumberOfContact(Context ctx, String number, long peopleId) {

	}

	@Override
	public void addContact(Context ctx, String name, String number) {
		Uri dataUri = null;
		ContentValues values = new ContentValues();

		values.put(RawContacts.DISPLAY_NAME_PRIMARY, name);
		// The raw contact is inserted first because the name and phone data rows need its id;
		// values is then cleared and reused for each row.
		Uri rawContactUri = ctx.getContentResolver().insert(RawContacts.CONTENT_URI, values);
		long rawContactId = ContentUris.parseId(rawContactUri);

		// name
		values.clear();
		values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, name);
		ctx.getContentResolver().insert(Data.CONTENT_URI, values);

		// number
		if (rawContactUri != null) {
			dataUri = Uri.withAppendedPath(rawContactUri, Contacts.Data.CONTENT_DIRECTORY);
			values.clear();
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			values.put(Data.IS_SUPER_PRIMARY, 1);
			values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, number);
			ctx.getContentResolver().insert(dataUri, values);
		}
	}
}
