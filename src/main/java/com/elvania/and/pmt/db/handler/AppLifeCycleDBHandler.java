/*
 * Appends timestamped messages with a type to the APP_LIFECYCLE_DATA table, returns them all as
 * LifeCycleData objects and clears them on request. All of this goes through the static connection
 * from PMTAppDataBase.getDatabase.
 */
package com.elvania.and.pmt.db.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.db.PMTAppDataBase;
import com.elvania.and.pmt.vo.LifeCycleData;

import java.util.ArrayList;
import java.util.Date;

public class AppLifeCycleDBHandler implements IAppDBHandler {

	private static final String CLASS_ID = "AppLifeCycleDBHandler";

	public static final String TABLE_NAME = "APP_LIFECYCLE_DATA";

	public static final String TABLE_DDL = "CREATE TABLE " + TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "MESSAGE TEXT,"
			+ "CREATED_TIME LONG," 
			+ "TYPE TEXT" 
			+ ")";

	Context context;

	public AppLifeCycleDBHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(TABLE_DDL);
	}

	/**
	 * Left empty, so upgrades never alter this table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
	
	/**
	 * The timestamp is the current time in epoch milliseconds. Any failure, including a missing
	 * shared connection, is swallowed and nothing is written.
	 */
	public void createAppLifecycleEntry(String message, String type) {
		try {
			long now = new Date().getTime();
			ContentValues contentValues = new ContentValues();
			contentValues.put("MESSAGE", message);
			contentValues.put("CREATED_TIME", now);
			contentValues.put("TYPE", type);
			PMTAppDataBase.getDatabase().insert(TABLE_NAME, null, contentValues);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Rows come back in the order SQLite returns them, and an empty table gives an empty list
	 * rather than null. Only the id, message and creation time are copied; the TYPE column is not
	 * read.
	 */
	public ArrayList<LifeCycleData> getAppLifecycleData() {
		ArrayList<LifeCycleData> auditList = new ArrayList<LifeCycleData>();
		Cursor mCursor = null;
		try {
			String selectQuery = "SELECT * FROM " + TABLE_NAME;
			mCursor = PMTAppDataBase.getDatabase().rawQuery(selectQuery, null);
			if (mCursor.moveToFirst()) {
				do {
					LifeCycleData auditData = new LifeCycleData();
					auditData.setId(mCursor.getInt(0));
					auditData.setMessage(mCursor.getString(1));
					Date ct = new Date(mCursor.getLong(2));
					auditData.setCreatedTime(ct);
					auditList.add(auditData);
				} while (mCursor.moveToNext());
			}
		} finally {
			mCursor.close();
		}
		return auditList;
	}
	
	/**
	 * Removes every row; because _id is AUTOINCREMENT, SQLite does not reuse the deleted ids for
	 * later entries. Failures are logged, not thrown.
	 */
	public void deleteAppLifeCycleData() {
		try {
			String updateQuery = "DELETE FROM " + TABLE_NAME + ";";
			PMTAppDataBase.getDatabase().execSQL(updateQuery);
		} catch (Exception e) {
			AppLoggingUtility.logError(
					context,
					e,
					CLASS_ID
							+ ": Error while deleting app lifecycle data from app");
		}
	}
	
}
