/*
 * Reads and writes Contact rows in the contacts table through a myDbHelper. Each public operation
 * opens the database into the shared db field, runs its query and closes it again, so callers do
 * not manage the connection. Rows are mapped to Contact objects using the column indices from
 * InterfaceContact.
 */
package com.vp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meldavio.apps.callerscreenhd.Contact;

import java.util.HashMap;

public class TableContacts implements InterfaceContact {

	String TAG = getClass().getSimpleName();

	private SQLiteDatabase db;
    private final Context context;
	private  myDbHelper dbHelper;

    public TableContacts(Context _context) {
    	context = _context;
        dbHelper = new myDbHelper(context,null);
    }

    /**
     * Both open methods store the connection in db and return this, so that a query can be chained
     * onto the call.
     */
    public TableContacts open_writeable() throws SQLException {
    	db = dbHelper.getWritableDatabase();
    	return this;
    }

	public TableContacts open_Readable() throws SQLException {
		db = dbHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		try {
			if (db != null) {
				db.close();
			}
			// db is reset to null, so any later query must reopen the database first.
			db = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns the new row id cast to int. It is -1 if the insert failed and 0 if a SQLException
	 * occurred before the insert. obj.id is stored in the uid column, while id is assigned by
	 * autoincrement.
	 */
	public int insertEntry(Contact obj) {
		int id = 0;
		try {
			open_writeable();
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_CONTACT_ID, obj.id);
			contentValues.put(KEY_NAME, obj.name);
			contentValues.put(KEY_PHONE_NO, obj.phoneNo);
			contentValues.put(KEY_PROFILE_IMG, obj.profileImg);
			// insert row

			id = (int) db.insert(TABLE_CONTACTS, null, contentValues);

			if (id == -1) {
				Log.e(TAG, "ID is -1...!");
				Log.e(TAG, "DAO : " + obj.toString());
			}
			close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}


	/**
	 * The cursor must already be positioned on a row read with the ALL projection, because fields
	 * are read by the COLUMN_ indices.
	 */
	public Contact cursortToApiConnect(Cursor cursor) {
		Contact obj = new Contact();
		obj.id = cursor.getString(COLUMN_CONTACT_ID);
		obj.name = cursor.getString(COLUMN_NAME);
		obj.phoneNo = cursor.getString(COLUMN_PHONE_NO);
		obj.profileImg = cursor.getString(COLUMN_PROFILE_IMG);
		return obj;
	}

	/**
	 * Returns every contact keyed by phone number. On an empty table, moveToFirst leaves the
	 * cursor after the last row, so an empty map is returned.
	 */
	public HashMap<String, Contact> getAll() {
		HashMap<String, Contact> list = new HashMap<>();
		try {
			open_Readable();
			Cursor cursor = db.query(TABLE_CONTACTS, ALL, null, null,
					null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Contact obj = new Contact();
				obj.name = cursor.getString(COLUMN_NAME);
				obj.id = cursor.getString(COLUMN_CONTACT_ID);
				obj.phoneNo = cursor.getString(COLUMN_PHONE_NO);
				obj.profileImg = cursor.getString(COLUMN_PROFILE_IMG);
				// Rows that share a phone number overwrite each other, so only the last one read
				// is kept.
				list.put(obj.phoneNo, obj);
				cursor.moveToNext();
			}
			cursor.close();
			close();
		} catch (SQLException e) {
			e.printStackTrace();

		}
		return list;
	}

}
