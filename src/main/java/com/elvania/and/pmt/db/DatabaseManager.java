/*
 * Lazily builds one shared PMTAppDataBase on the first call and hands that same instance to every
 * later caller.
 */
package com.elvania.and.pmt.db;

import android.content.Context;

public class DatabaseManager {
	
	private static PMTAppDataBase databaseHelper=null;
	
    public synchronized static PMTAppDataBase getInstance(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new PMTAppDataBase(context);
        }
        return databaseHelper;
    }
}
