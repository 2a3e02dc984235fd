package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Stand-in for Android's call log ("call_log") and contacts ("com.android.contacts") providers,
 * which Robolectric does not have. Rows live in an in-memory SQLite database: the call log keeps
 * number, name, type, date and duration; a contact keeps display_name and number, and
 * phone_lookup/NUMBER finds the contacts whose number matches NUMBER.
 */
public class SystemProviders extends ContentProvider {

	private SQLiteDatabase db;

	@Override public boolean onCreate(){
		db = SQLiteDatabase.create(null);
		db.execSQL("create table calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER, duration INTEGER)");
		db.execSQL("create table contacts (_id INTEGER PRIMARY KEY, display_name TEXT, number TEXT)");
		return true;
	}

	private static boolean isCallLog(Uri uri){
		return "call_log".equals(uri.getAuthority());
	}

	@Override public Uri insert(Uri uri, ContentValues values){
		return ContentUris.withAppendedId(uri, db.insert(isCallLog(uri) ? "calls" : "contacts", null, values));
	}

	@Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
		if(isCallLog(uri)){
			return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
		}
		// Contact queries here ignore projection, selection and sort order and return display_name
		// only; the real provider honours the projection.
		MatrixCursor found = new MatrixCursor(new String[]{"display_name"});
		Cursor contacts = db.query("contacts", new String[]{"display_name", "number"}, null, null, null, null, null);
		while(contacts.moveToNext()){
			if(PhoneNumberUtils.compare(uri.getLastPathSegment(), contacts.getString(1))){
				found.addRow(new Object[]{contacts.getString(0)});
			}
		}
		contacts.close();
		return found;
	}

	@Override public String getType(Uri uri){
		return null;
	}

	@Override public int delete(Uri uri, String selection, String[] selectionArgs){
		return 0;
	}

	@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs){
		return 0;
	}
}
