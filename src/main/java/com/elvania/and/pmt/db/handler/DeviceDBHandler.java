/*
 * Stores Bluetooth device entries (name, address and tag) in the deviceData table, and finds,
 * retags and deletes them by device address. onCreate builds the table on the database it is
 * given, while the other methods run through PMTAppDataBase.getDatabase() and catch and log their
 * own exceptions instead of throwing.
 */
package com.elvania.and.pmt.db.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.db.PMTAppDataBase;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.vo.BluetoothDeviceData;

public class DeviceDBHandler implements IAppDBHandler, AndroidAppConstants {
	
	/**
	 * Every statement in this class names the table deviceData, as created here;
	 * addNewDeviceDetail does not set deviceID.
	 */
	private static final String TABLE_DDL = "CREATE TABLE deviceData(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	"deviceID INTEGER," +
	"deviceName TEXT," +
	"deviceAddress TEXT," +
    "deviceTagName TEXT)";

    public static final String TABLE_NAME = "DEVICE_DATA";
    private static final String CLASS_ID = "DeviceDBHandler";
	
	Context context;
	
	public DeviceDBHandler(Context context){
		this.context = context;
	}

	public void onCreate(SQLiteDatabase db){
		db.execSQL(TABLE_DDL);
	}
	
	/**
	 * Has no schema steps for any version, so an upgrade leaves deviceData as it is.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}	

	// adding new device
	public void addNewDeviceDetail(BluetoothDeviceData device){
		// Adds a row even when the address is already stored; isBluetoothDeviceExists can be
		// checked first to avoid duplicates.
		try {
			ContentValues cValues = new ContentValues();
			cValues.put("deviceName", device.getDevice_name());
			cValues.put("deviceAddress", device.getDevice_address());
			cValues.put("deviceTagName", device.getDevice_tag()); 
			PMTAppDataBase.getDatabase().insert("deviceData", null, cValues);
		} catch (Exception ex) {
			AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
		}
	}
	
	// updating tag in device data 
	public void editDeviceTag(String address, String tag){
		try {
			ContentValues cValues = new ContentValues();
			cValues.put("deviceTagName", tag);
			String whereClause="deviceAddress=?";
			// Updates every row with a matching address, so duplicates all get the new tag; an
			// address with no match changes nothing.
			PMTAppDataBase.getDatabase().update("deviceData", cValues, whereClause, new String[]{String.valueOf(address)});
		} catch (Exception ex) {
			AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
		}
	}
	
	// Getting All DeviceData
	public Cursor getAllDeviceDetails() {
		Cursor mCursor = null;
		try {
            String selectQuery = "select * from deviceData";
            mCursor = PMTAppDataBase.getDatabase().rawQuery(selectQuery, null);
		} catch (Exception ex) {
			AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
		}

		// The cursor is returned open and positioned before the first row, so the caller must move
		// it and close it; on failure null is returned.
		return mCursor;
	}
	
	// reports true when the lookup fails with an error
	public boolean isBluetoothDeviceExists(String deviceAddress){
		try {
            String selectQuery = "select * from deviceData where deviceAddress=?";
            Cursor mCursor = PMTAppDataBase.getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(deviceAddress)});
            if (!mCursor.moveToFirst()) {
            	mCursor.close();
                return false;
            }
            mCursor.close();
		} catch (Exception ex) {
			AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
		}

        return true;
    }

	// Deleting single device
	public void deleteDeviceDetail(String deviceAddress){
		try {
			String whereClause="deviceAddress=?";
			// Removes every row with that address, not just one.
			PMTAppDataBase.getDatabase().delete("deviceData", whereClause, new String[]{String.valueOf(deviceAddress)});
		} catch (Exception ex) {
			AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
		}
    }	
}
