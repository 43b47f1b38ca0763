/*
 * Exercises ContactHelper against a contacts provider registered under ContactsContract.AUTHORITY.
 * The test adds three contacts, looks them up by number in several spellings, lists and filters
 * them through ContactListHelper, and deletes one. It also checks that every cursor queried during
 * the delete is closed afterwards.
 */
package com.solbelor.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.android.providers.contacts.ContactsProviderStandIn;
import com.solbelor.hellzombie.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactHelperTest {
	// the stand-in, keeping the cursors it hands out
	public static class Provider extends ContactsProviderStandIn {
		final List<Cursor> cursors = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			Cursor c = super.query(uri, projection, selection, args, order);
			cursors.add(c);
			return c;
		}
	}

	@Test
	public void contacts() {
		Provider p = Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
		Context c = RuntimeEnvironment.getApplication();
		ContactHelper h = ContactHelper.getContactInstance();
		// On the SDK level Robolectric runs, the factory is expected to return the SDK5 helper.
		assertTrue(h instanceof ContactSDK5Helper);
		h.addContact(c, "Zed", "+1 (555) 010-2000");
		h.addContact(c, "Amy", "555-0101");
		h.addContact(c, "", "555-0199");
		// Stored as "+1 (555) 010-2000" and found as "+15550102000", so lookups match the
		// formatted and digits-only spellings.
		assertEquals("Zed", h.getNameByNumber(c, "+15550102000"));
		long id = h.getIdByNumber(c, "555-0101");
		// Only the digits are stored: "555-0101" becomes "5550101".
		assertArrayEquals(new String[] { "5550101" }, h.getNumbers(c, id));
		assertTrue(h.isLocalContact(c.getContentResolver(), "555-0101"));
		assertNotNull(h.fetchPeoplePhone(c, id, R.drawable.icon));

		Cursor all = h.fetchPeopleCursor(c, null);
		// All three contacts are listed, including the one with an empty name.
		assertEquals(3, all.getCount());
		// The first row is the nameless contact, which yields the fallback string; the next row is
		// Amy, so rows come back ordered by name.
		assertEquals(c.getString(R.string.cancel), new ContactListHelper(c, all).getFirstLine(R.string.cancel));
		all.moveToNext();
		assertEquals("Amy", new ContactListHelper(c, all).getFirstLine(R.string.cancel));
		Cursor z = h.fetchPeopleCursor(c, "Ze");
		assertEquals(1, z.getCount());
		ContactListHelper l = new ContactListHelper(c, z);
		assertEquals("Zed", l.getFirstLine(R.string.cancel));
		assertEquals("+15550102000", l.getSecondLine());

		// Cleared so that only cursors opened by deleteContact are checked.
		p.cursors.clear();
		h.deleteContact(c, id);
		for (Cursor k : p.cursors)
			assertTrue(k.isClosed());
		assertFalse(h.isLocalContact(c.getContentResolver(), "555-0101"));
		// An unknown number gives "" for the name and 0 for the id.
		assertEquals("", h.getNameByNumber(c, "555-0101"));
		assertEquals(0, h.getIdByNumber(c, "555-0101"));
		assertEquals("Zed", h.getNameByNumber(c, "+1 (555) 010-2000"));
	}
}
