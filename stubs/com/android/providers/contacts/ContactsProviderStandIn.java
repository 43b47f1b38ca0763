// Stand-in (stubs/) for Android's contacts provider (ContactsContract.AUTHORITY), which Robolectric has none of:
// raw contacts and their data rows in an in-memory SQLite db, with only the URIs, columns and selections that
// com.solbelor.util.ContactSDK5Helper uses. A contact's id is its raw contact's id. Register it in a run with
// Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY).
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import java.util.Arrays;

public class ContactsProviderStandIn extends ContentProvider {
    private static final String TAG          = "ContactsProvider";
    private static final int    RAW_CONTACTS = 1, RAW_CONTACT_DATA = 2, DATA = 3, CONTACT = 4, CONTACT_PHOTO = 5;
    private static final UriMatcher MATCHER  = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String a = ContactsContract.AUTHORITY;
        // Only these five paths match. Any other URI the real contacts provider serves falls to
        // the default branches and throws IllegalArgumentException.
        MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(a, "raw_contacts/#/" + RawContacts.Data.CONTENT_DIRECTORY, RAW_CONTACT_DATA);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "contacts/#", CONTACT);
        MATCHER.addURI(a, "contacts/#/" + Contacts.Photo.CONTENT_DIRECTORY, CONTACT_PHOTO);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (" + RawContacts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + RawContacts.DISPLAY_NAME_PRIMARY + " TEXT)");
                db.execSQL("CREATE TABLE data (" + Data._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Data.RAW_CONTACT_ID + " INTEGER, " + Data.MIMETYPE + " TEXT, " + Data.DATA1 + " TEXT, "
                        + Data.DATA2 + " TEXT, " + Data.DATA3 + " TEXT, " + Photo.PHOTO + " BLOB, "
                        + Data.IS_PRIMARY + " INTEGER, " + Data.IS_SUPER_PRIMARY + " INTEGER)");
                // Data.CONTENT_URI reads this view: each data row with its contact id and the raw contact's name.
                db.execSQL("CREATE VIEW view_data AS SELECT data.*, data." + Data.RAW_CONTACT_ID + " AS "
                        + Data.CONTACT_ID + ", raw_contacts." + RawContacts.DISPLAY_NAME_PRIMARY + " AS "
                        + Data.DISPLAY_NAME + " FROM data JOIN raw_contacts ON raw_contacts." + RawContacts._ID
                        + " = data." + Data.RAW_CONTACT_ID);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.i(TAG, "insert(" + uri + ", " + values + ")");
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
        case RAW_CONTACTS:
            return ContentUris.withAppendedId(RawContacts.CONTENT_URI, db.insertOrThrow("raw_contacts", null, values));
        case RAW_CONTACT_DATA:
            values = new ContentValues(values);
            values.put(Data.RAW_CONTACT_ID, Long.parseLong(uri.getPathSegments().get(1)));
            // fall through
        case DATA:
            return ContentUris.withAppendedId(Data.CONTENT_URI, db.insertOrThrow("data", null, values));
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.i(TAG, "query(" + uri + ", " + Arrays.toString(projection) + ", " + selection + ", "
                + Arrays.toString(selectionArgs) + ", " + sortOrder + ")");
        SQLiteDatabase db = helper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
        case DATA:
            return db.query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
        case CONTACT_PHOTO:
            return db.query("view_data", projection, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] { uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE }, null, null, null);
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.i(TAG, "delete(" + uri + ", " + selection + ", " + Arrays.toString(selectionArgs) + ")");
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
        case DATA:
            return db.delete("data", selection, selectionArgs);
        case CONTACT:
            String[] id = { uri.getLastPathSegment() };
            db.delete("data", Data.RAW_CONTACT_ID + "=?", id);
            return db.delete("raw_contacts", RawContacts._ID + "=?", id);
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws here, while the real contacts provider updates the matching rows.
        throw new UnsupportedOperationException("update(" + uri + ")");
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the real provider, which returns MIME types for
        // contact, raw contact and data URIs.
        return null;
    }
}
