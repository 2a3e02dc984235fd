/*
 * Opens or creates the SQLite database and builds the contacts table on first use. When the stored
 * schema version differs from DATABASE_VERSION, it drops that table and recreates it empty.
 */
package com.vp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class myDbHelper extends SQLiteOpenHelper implements InterfaceContact {

    /**
     * Raising this number makes onUpgrade run on existing installs, and that deletes all stored
     * contacts.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "database_photo_caller3";

    public myDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase _db) {
        _db.execSQL(CREATE_TABLE_CONTACTS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
        Log.i("TaskDBAdapter", "Upgrading from version " + _oldVersion  + " to " + _newVersion  + ", which will destroy all old data");
        _db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        onCreate(_db);
    }
}
