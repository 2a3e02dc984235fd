/*
 * Tests TableContacts against the app's SQLite helper. Inserts should return rising row ids,
 * getAll should map contacts by phone number, and a raw row read with InterfaceContact.ALL should
 * convert back to the same Contact. onUpgrade should leave an empty table that still accepts
 * inserts.
 */
package com.vp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.meldavio.apps.callerscreenhd.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TableContactsTest {

	Context context;
	TableContacts table;

	@Before public void start(){
		context = RuntimeEnvironment.getApplication();
		table = new TableContacts(context);
	}

	static Contact contact(String id, String name, String phoneNo, String profileImg){
		Contact contact = new Contact();
		contact.id = id;
		contact.name = name;
		contact.phoneNo = phoneNo;
		contact.profileImg = profileImg;
		return contact;
	}

	static void assertContact(Contact expected, Contact actual){
		assertEquals(expected.id, actual.id);
		assertEquals(expected.name, actual.name);
		assertEquals(expected.phoneNo, actual.phoneNo);
		assertEquals(expected.profileImg, actual.profileImg);
	}

	@Test public void insertedContactsAreReadBackKeyedByNumber(){
		Contact ann = contact("7", "Ann", "111", "file:///ann.png");
		Contact bob = contact("8", "Bob", "222", "file:///bob.png");
		Contact cal = contact("9", "Cal", "111", "file:///cal.png");
		// Row ids 1 and then 2 are expected, so the table has to start empty in each test.
		assertEquals(1, table.insertEntry(ann));
		assertEquals(2, table.insertEntry(bob));
		HashMap<String, Contact> all = table.getAll();
		assertEquals(2, all.size());
		assertContact(ann, all.get("111"));
		assertContact(bob, all.get("222"));

		// Cal shares Ann's number, 111. getAll is expected to keep one contact per number, with
		// 111 now mapping to Cal.
		table.insertEntry(cal);
		all = table.getAll();
		assertEquals(2, all.size());
		assertContact(cal, all.get("111"));
	}

	@Test public void cursorRowQueriedWithAllBecomesTheContact(){
		Contact ann = contact("7", "Ann", "111", "file:///ann.png");
		table.insertEntry(ann);
		// Opens the helper directly to get the raw row that cursortToApiConnect converts.
		Cursor cursor = new myDbHelper(context, null).getReadableDatabase()
				.query(InterfaceContact.TABLE_CONTACTS, InterfaceContact.ALL, null, null, null, null, null);
		// cursortToApiConnect reads the current row, so the cursor must first be moved onto it.
		cursor.moveToFirst();
		assertContact(ann, table.cursortToApiConnect(cursor));
		cursor.close();
	}

	@Test public void upgradeLeavesAnEmptyUsableTable(){
		table.insertEntry(contact("7", "Ann", "111", "file:///ann.png"));
		myDbHelper helper = new myDbHelper(context, null);
		// Calls onUpgrade directly with versions 1 to 2 on an open database. The table is then
		// expected to be empty but still writable.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		assertTrue(table.getAll().isEmpty());
		Contact bob = contact("8", "Bob", "222", "file:///bob.png");
		assertTrue(table.insertEntry(bob) > 0);
		assertContact(bob, table.getAll().get("222"));
	}
}
