/*
 * Base for classes that open a writable or readable connection from their own PMTAppDataBase
 * helper and later release a cursor and that helper together.
 */
package com.elvania.and.pmt.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PMTAppDBUtil {

	protected PMTAppDataBase dbHelper;

	protected Context context;

	protected SQLiteDatabase database;
	
	protected SQLiteDatabase readOnlydatabase;

	public PMTAppDBUtil(Context context) {
		this.context = context;
		dbHelper = new PMTAppDataBase(context);
	}

	protected void openDBConnection() {
		this.database = dbHelper.getWritableDatabase();
	}
	
	protected void openReadOnlyDBConnection() {
		this.readOnlydatabase = dbHelper.getReadableDatabase();
	}

	protected void closeDBConnection() {
		dbHelper.close();
	}

	/**
	 * A failure while closing the cursor is ignored so that the helper is still closed afterwards.
	 */
	protected void releaseResources(Cursor mCursor) {
		try{
			if(mCursor != null) {
				mCursor.close();
			} 
		}catch(Exception e) {
			//Ignore this exception
		}
		closeDBConnection();
	}

}
