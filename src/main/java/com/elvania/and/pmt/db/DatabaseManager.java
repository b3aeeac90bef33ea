package com.elvania.and.pmt.db;

import android.content.Context;

public class DatabaseManager {
	
	private static PMTAppDataBase deviceDatabaseHelper=null;
	
    /**
     * Synchronized so that concurrent first calls still build a single helper.
     */
    public synchronized static PMTAppDataBase getInstance(Context context) {
        if (deviceDatabaseHelper == null) {
            deviceDatabaseHelper = new PMTAppDataBase(context);
        }
        return deviceDatabaseHelper;
    }
}
