/*
 * Lets each table handler create its table and upgrade it between versions.
 */
package com.elvania.and.pmt.db.handler;

import android.database.sqlite.SQLiteDatabase;

public interface IAppDBHandler {

	public void onCreate(SQLiteDatabase db);
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion); 
}
