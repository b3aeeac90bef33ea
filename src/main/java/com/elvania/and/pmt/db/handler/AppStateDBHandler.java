/*
 * Keeps the app's running state (active module, trip status, trip start time, counter, stopped
 * time, track-trail status and chronometer base) in the APP_STATE_DATA table. onCreate and
 * onUpgrade work on the SQLiteDatabase the caller passes in, while the read and write methods go
 * through PMTAppDataBase.getDatabase(). createAppState inserts the row that the per-column update
 * methods then change, and getAppState reads it back into an AppState.
 */
package com.elvania.and.pmt.db.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.db.PMTAppDataBase;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.vo.AppState;

public class AppStateDBHandler implements IAppDBHandler, AndroidAppConstants {
	
	/**
	 * The column order here fixes the positions 0 to 6 that getAppState reads, so a new column
	 * belongs at the end, in the same order as the ALTER TABLE steps in onUpgrade.
	 */
	private static final String TABLE_DDL = "CREATE TABLE " + AppStateDBHandler.TABLE_NAME + " (" +
		   										"ACTIVE_MODULE INTEGER," +
		   										"ACTIVE_TRIP_STATUS TEXT," +
		   										"TRIP_START_TIME LONG," +
		   										"TRIP_COUNTER INTEGER," +
		   										"TRIP_TIME_WHEN_STOPPED LONG," +
		   										"TRACKTRAIL_FREE_STATUS INTEGER," +
		   										"CURRENT_CHRONOMETER_BASE LONG" +
		   									")";
    public static final String TABLE_NAME = "APP_STATE_DATA";
    private static final String CLASS_ID = "AppStateDBHandler";

	/**
	 * Used only to hand to AppLoggingUtility when an exception is logged.
	 */
	Context context;

	public AppStateDBHandler(Context context){
		this.context = context;
	}
	
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_DDL);
	}
	
	/**
	 * The steps fall through: a database from version 3 to 9 gets every column added after its
	 * version, each once. ADD COLUMN appends at the end of the table, so the columns must be
	 * added in DDL order to keep the positional reads in getAppState aligned.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(CLASS_ID, "Upgrading database from version " + oldVersion + " to " + newVersion);
		// An oldVersion outside 3 to 9 matches no case, so nothing is altered; newVersion is only
		// logged, so every matched case runs on through case 9 whatever the target.
		switch (oldVersion) {
		case 3:
			db.execSQL("ALTER TABLE APP_STATE_DATA ADD COLUMN ACTIVE_TRIP_STATUS TEXT");
			db.execSQL("ALTER TABLE APP_STATE_DATA ADD COLUMN TRIP_START_TIME LONG");
		case 4:
		case 5:
			db.execSQL("ALTER TABLE APP_STATE_DATA ADD COLUMN TRIP_COUNTER INTEGER");
		case 6:
			db.execSQL("ALTER TABLE APP_STATE_DATA ADD COLUMN TRIP_TIME_WHEN_STOPPED INTEGER");
		case 7:
		case 8:
			db.execSQL("ALTER TABLE APP_STATE_DATA ADD COLUMN TRACKTRAIL_FREE_STATUS INTEGER");
		case 9:
			db.execSQL("ALTER TABLE APP_STATE_DATA ADD COLUMN CURRENT_CHRONOMETER_BASE INTEGER");
		}
	}	
	
	public AppState getAppState(){
		Cursor mCursor = null;
		AppState appState = null;
        try {
            // SELECT * returns the columns in table order, and the numbered getters below depend
            // on that order.
            String selectQuery = "SELECT * FROM " + AppStateDBHandler.TABLE_NAME;
            mCursor = PMTAppDataBase.getDatabase().rawQuery(selectQuery, null);
            // Only the first row is read; with no row, or when the query throws, appState stays
            // null and null is returned, so callers must check for it.
            if (mCursor.moveToFirst()) {
            	appState = new AppState();
            	appState.setCurrentModule(mCursor.getInt(0));
            	appState.setActiveTripStatus(mCursor.getString(1));
            	appState.setActiveTripStartTime(mCursor.getLong(2));
            	appState.setActiveTripCounter(mCursor.getInt(3));
            	appState.setActiveTripTimeWhenStopped(mCursor.getLong(4));
            	appState.setTrackTrailFreeStatus(mCursor.getInt(5));
            	appState.setCurrentChronometerBaseValue(mCursor.getLong(6));
            }
        } catch (Exception ex) {
        	// The error is logged as CLASS_ID followed directly by the exception message, and the
        	// finally block still closes the cursor.
        	AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
        }finally{
        	if (mCursor != null) {
        		mCursor.close();
        	}
        }
		return appState;
	}
	
	/**
	 * Inserts a new row on each call without checking for an existing one; with two rows,
	 * getAppState reads only the first while each update method changes both.
	 */
	public void createAppState(AppState data){
		 try {
			ContentValues values = new ContentValues();
			values.put("ACTIVE_MODULE", data.getCurrentModule());
			values.put("ACTIVE_TRIP_STATUS", data.getActiveTripStatus());
			values.put("TRIP_START_TIME", data.getActiveTripStartTime());
			values.put("TRIP_COUNTER", data.getActiveTripCounter());
			values.put("TRIP_TIME_WHEN_STOPPED", data.getActiveTripTimeWhenStopped());
			values.put("TRACKTRAIL_FREE_STATUS", data.getTrackTrailFreeStatus());
			values.put("CURRENT_CHRONOMETER_BASE", data.getCurrentChronometerBaseValue());
			
			PMTAppDataBase.getDatabase().insert(AppStateDBHandler.TABLE_NAME, null, values);
        } catch (Exception ex) {
        	// Errors are logged and not rethrown, so a caller cannot tell that no row was
        	// inserted.
        	AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
        }		
	}
	
	public void updateAppState4ActiveModule(int module){
		 try {
			ContentValues values = new ContentValues();
			values.put("ACTIVE_MODULE", module);
			// A null where clause updates every row; before createAppState has run there is no
			// row, so the value is not stored and no error is raised.
			PMTAppDataBase.getDatabase().update(AppStateDBHandler.TABLE_NAME, values, null,null);
        } catch (Exception ex) {
        	// As in every method here, the exception ends with logging, and the caller gets no
        	// sign that the write failed.
        	AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
        }
	}

	public void updateAppState4ActiveTripStatus(String status){
		 try {
			ContentValues values = new ContentValues();
			values.put("ACTIVE_TRIP_STATUS", status);
			PMTAppDataBase.getDatabase().update(AppStateDBHandler.TABLE_NAME, values, null,null);
       } catch (Exception ex) {
    	   AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
       }
	}

	public void updateAppState4ActiveTripStartTime(long tripstarttime){
		 try {
			ContentValues values = new ContentValues();
			values.put("TRIP_START_TIME", tripstarttime);
			PMTAppDataBase.getDatabase().update(AppStateDBHandler.TABLE_NAME, values, null,null);
       } catch (Exception ex) {
    	   AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
       }
	}
	
	public void updateAppState4ActiveTripCounter(int tripCounter){
		 try {
			ContentValues values = new ContentValues();
			values.put("TRIP_COUNTER", tripCounter);
			PMTAppDataBase.getDatabase().update(AppStateDBHandler.TABLE_NAME, values, null,null);
       } catch (Exception ex) {
    	   AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
       }
	}
	
	public void updateAppState4ActiveTripPauseTime(long tripPauseTime){
		 try {
			ContentValues values = new ContentValues();
			// The table keeps the paused time in TRIP_TIME_WHEN_STOPPED; it has no pause column.
			values.put("TRIP_TIME_WHEN_STOPPED", tripPauseTime);
			PMTAppDataBase.getDatabase().update(AppStateDBHandler.TABLE_NAME, values, null,null);
       } catch (Exception ex) {
    	   AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
       }
	}
	
	/**
	 * Writes the same column as updateAppState4ActiveTripPauseTime, so whichever of the two runs
	 * last sets the stored value.
	 */
	public void updateAppState4ActiveTripTimeWhenStopped(long tripTimeWhenStopped){
        try {
            ContentValues values = new ContentValues();
            values.put("TRIP_TIME_WHEN_STOPPED", tripTimeWhenStopped);
            PMTAppDataBase.getDatabase().update(AppStateDBHandler.TABLE_NAME, values, null,null);
        } catch (Exception ex) {
               AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
        }
 }
	
    /**
     * Like the other setters, it writes one column on every row and leaves the other columns
     * unchanged.
     */
    public void updateAppState4TrackTrailFreeStatus(long trackTrailFreeStatus){
    	try {
            ContentValues values = new ContentValues();
            values.put("TRACKTRAIL_FREE_STATUS", trackTrailFreeStatus);
            PMTAppDataBase.getDatabase().update(AppStateDBHandler.TABLE_NAME, values, null,null);
        } catch (Exception ex) {
               AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
        }
 }
    
        public void updateAppState4CurrentChronometerBaseValue(long currentChronometerBaseValue){
        	try {
                ContentValues values = new ContentValues();
                values.put("CURRENT_CHRONOMETER_BASE", currentChronometerBaseValue);
                PMTAppDataBase.getDatabase().update(AppStateDBHandler.TABLE_NAME, values, null,null);
            } catch (Exception ex) {
                AppLoggingUtility.logError(context, CLASS_ID+ex.getMessage());
            }
        }
}
