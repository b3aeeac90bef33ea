/*
 * Keeps one SQLite row per trip, holding start and end times, a tag, a type, a status and an
 * accumulated duration. A row with ENDTIME 0 counts as open. createNewTrip inserts rows,
 * isActiveTripExists and getActiveTrip look for an open trip of type 'T', and endTrip closes every
 * open row of a given type by writing its end time. getTripData maps one row by _id, and
 * LocationDBHandler uses it to bound its location query. The data methods log exceptions through
 * AppLoggingUtility and fall back to a default return value.
 */
package com.elvania.and.pmt.db.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.db.PMTAppDataBase;
import com.elvania.and.pmt.vo.TripData;

public class TripDBHandler implements IAppDBHandler{
    private static final String CLASS_ID = "TripDBHandler";
    public static final String TABLE_NAME="TRIPMASTER_DATA";

    Context context;

    /**
     * getTripData reads by position: 0 _id, 1 STARTTIME, 2 ENDTIME, 3 TRIPTAG, 4 TRIP_TYPE, 5
     * STATUS, 6 DURATION; DURATION is last, so the column added by ALTER TABLE also lands at
     * position 6.
     */
    private static final String TABLE_DDL = "CREATE TABLE " + TABLE_NAME +" ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "STARTTIME LONG,"
            + "ENDTIME LONG,"
            + "TRIPTAG TEXT,"
            + "TRIP_TYPE TEXT,"
            + "STATUS TEXT,"
            + "DURATION LONG"
            + ")";

    public TripDBHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_DDL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        Log.w(CLASS_ID, "Upgrading database from version " + oldVersion + " to " + newVersion);

        // Only an upgrade that starts exactly at version 3 runs this ALTER; any other oldVersion
        // leaves the table unchanged.
        if(oldVersion==3){
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN DURATION LONG");
        }
    }

    public boolean isActiveTripExists(){
        // Starts true and becomes false only when the query returns no row, so an exception thrown
        // before that check leaves it true.
        boolean isTripActive = true;
        Cursor mCursor = null;
        try{
            String query = "select * from " + TABLE_NAME + " where ENDTIME=0"+" AND "
                    + "TRIP_TYPE='T'";
            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            boolean isRecordAvailable = mCursor.moveToFirst();
            if(!isRecordAvailable){
                isTripActive = false;
            }
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }finally{
            mCursor.close();
        }
        return isTripActive;
    }

    /**
     * Writes the end time to every open row of the given type, not just one; the type is passed as
     * a bound parameter.
     */
    public void endTrip(long endTime, String tripType){
        try{
            ContentValues values = new ContentValues();
            values.put("ENDTIME", endTime);
            String where = " ENDTIME=0 ";
            where += " AND TRIP_TYPE=?";

            PMTAppDataBase.getDatabase().update(TABLE_NAME, values, where, new String[]{String.valueOf(tripType)});
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }
    }

    /**
     * Returns the new _id from insert, or 0 if an exception is thrown.
     */
    public long createNewTrip(TripData trip){
        long tripId = 0;
        try{
            ContentValues values = new ContentValues();
            values.put("STARTTIME", trip.getStartTime());
            values.put("ENDTIME", trip.getEndTime());
            values.put("TRIPTAG", trip.getTripTag());
            values.put("TRIP_TYPE", trip.getTripType());
            values.put("STATUS", trip.getTripStatus());
            values.put("DURATION", trip.getTotalDuration());
            tripId = PMTAppDataBase.getDatabase().insert(TABLE_NAME, null, values);
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }
        return tripId;
    }

    /**
     * Only _id and TRIPTAG are filled in; returns null when no open 'T' trip exists, and the first
     * matching row when there are several.
     */
    public TripData getActiveTrip(){
        Cursor mCursor = null;
        TripData trpData = null;
        try{
            String query = "SELECT * FROM "+TABLE_NAME + " WHERE ENDTIME=0 AND TRIP_TYPE='T'";
            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            boolean isRecordAvailable = mCursor.moveToFirst();
            if (isRecordAvailable) {
                trpData =new TripData();
                trpData.setTripID(mCursor.getInt(0));
                trpData.setTripTag(mCursor.getString(3));
            }
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }finally{
            mCursor.close();
        }
        return trpData;
    }	

    /**
     * Returns an open cursor over the given type, newest start time first; the caller owns it and
     * must close it, and gets null if the query throws.
     */
    public Cursor getTripHistory(String tripType){
        Cursor mCursor = null;
        try{
            String query = "SELECT * FROM "+TABLE_NAME + " WHERE TRIP_TYPE=? ORDER BY STARTTIME DESC";
            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, new String[]{String.valueOf(tripType)});
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }
        return mCursor;
    }

    /**
     * Deletes only the trip row; its fixes are removed separately by
     * LocationDBHandler.deleteLocationData.
     */
    public void deleteTrackHistory(int tripId){
        try{
            String where = "_id="+ tripId;
            PMTAppDataBase.getDatabase().delete(TABLE_NAME, where, null);
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID + e.getMessage());
        }
    }

    /**
     * Returns null when no row has this id; otherwise every column is mapped, including the start
     * and end times that getLocationList uses as bounds.
     */
    public TripData getTripData(int tripId){
        Cursor mCursor = null;
        TripData trpData = null;
        try{
            String query = "SELECT * FROM "+TABLE_NAME + " WHERE _id=" + tripId;
            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            boolean isRecordAvailable = mCursor.moveToFirst();
            if (isRecordAvailable) {
                trpData =new TripData();
                trpData.setTripID(mCursor.getInt(0));
                trpData.setTripTag(mCursor.getString(3));
                trpData.setStartTime(mCursor.getLong(1));
                trpData.setEndTime(mCursor.getLong(2));
                trpData.setTripStatus(mCursor.getString(5));
                trpData.setTripType(mCursor.getString(4));
                trpData.setTotalDuration(mCursor.getLong(6));
            }
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }finally{
            mCursor.close();
        }
        return trpData;
    }

    public void editTrackName(int tripId, String trackName){
        try{
            ContentValues values = new ContentValues();
            values.put("TRIPTAG", trackName);
            String where = "_id = "+ tripId;
            PMTAppDataBase.getDatabase().update(TABLE_NAME, values, where, null);
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID + e.getMessage());
        }
    }

    /**
     * Adds the given duration to the stored one, so the column accumulates time: stored 300 plus
     * duration 120 writes 420.
     */
    public void updateTripDuration(long duration, int tripId){
        Cursor mCursor = null;
        try{
            String query = "SELECT * FROM "+TABLE_NAME + " WHERE _id=" + tripId;
            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            // This assumes the row exists; with no row, getLong on the empty cursor throws and the
            // catch skips the update.
            mCursor.moveToFirst();
            long totalDuration = duration + mCursor.getLong(6);
            mCursor.close();

            ContentValues values = new ContentValues();
            values.put("DURATION", totalDuration);
            String where = "_id = "+ tripId;
            PMTAppDataBase.getDatabase().update(TABLE_NAME, values, where, null);
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID + e.getMessage());
            // The success path already closed the cursor before the update, so only the error path
            // needs this close.
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }
}
