/*
 * Holds the name, column keys, creation SQL and column order for the SQLite contacts table shared
 * by the database helper and the table accessor.
 */
package com.vp.database;

public interface InterfaceContact {

	String TABLE_CONTACTS = "contacts";

	String KEY_ID = "id";
	String KEY_NAME = "name";
	String KEY_CONTACT_ID = "uid";
	String KEY_PHONE_NO = "phoneNo";
	String KEY_PROFILE_IMG = "profile_img";

	/**
	 * These indices follow the order of the ALL projection, not the CREATE TABLE order, which puts
	 * uid before name. They are valid only for cursors queried with ALL.
	 */
	int COLUMN_ID = 0;
	int COLUMN_NAME = 1;
	int COLUMN_CONTACT_ID = 2;
	int COLUMN_PHONE_NO = 3;
	int COLUMN_PROFILE_IMG = 4;

	String CREATE_TABLE_CONTACTS = "create table " + TABLE_CONTACTS
			+ " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_CONTACT_ID + " VARCHAR, " + KEY_NAME + " VARCHAR, "
			+ KEY_PHONE_NO + " VARCHAR, " + KEY_PROFILE_IMG + " VARCHAR "
			+ ");";

	String[] ALL = new String[] {
			KEY_ID,
			KEY_NAME,
			KEY_CONTACT_ID,
			KEY_PHONE_NO,
			KEY_PROFILE_IMG
	};

}
