/*
 * Stores GPS fixes in a SQLite table, one row per fix, each tied to a trip id, and reads them back
 * as LocationData objects. New rows go in through saveNewLocationData, and deleteLocationData
 * removes a trip's rows. The readers build raw SQL and map cursor columns into LocationData. Most
 * readers keep only fixes with more than five satellites and accuracy under 50. getLocationList
 * also asks TripDBHandler for the trip's start and end times and keeps only fixes inside that
 * window.
 */
package com.elvania.and.pmt.db.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.db.PMTAppDataBase;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.and.pmt.vo.TripData;

import java.util.ArrayList;
import java.util.Date;

public class LocationDBHandler implements IAppDBHandler {
    /**
     * Prefixed with no separator onto every exception message sent to AppLoggingUtility.logError.
     */
    private  static final String CLASS_ID = "LocationDBHandler";
    public static final String TABLE_NAME="LOCATIONMASTER_DATA";

    /**
     * Used for error logging and to build the TripDBHandler that getLocationList needs for trip
     * bounds.
     */
    Context context;
    /**
     * Column order here fixes the positional indexes the readers use: 0 LOCATION_ID, 1 TRIP_ID, 2
     * LONGITUDE, 3 LATTITUDE, up to 11 NUMOFSATELLITE, so reordering columns shifts every getX(n)
     * call below.
     */
    private static final String TABLE_DDL = "CREATE TABLE " + TABLE_NAME +" ("
            + "LOCATION_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "TRIP_ID INTEGER,"
            + "LONGITUDE DOUBLE,"
            + "LATTITUDE DOUBLE,"
            + "ALTITUDE DOUBLE,"
            + "CREATED_DATE LONG,"
            + "SPEED FLOAT,"
            + "ACCURACY FLOAT,"
            + "PROVIDER TEXT,"
            + "PASSIVE_LOC TEXT,"
            + "STATUS TEXT,"
            + "NUMOFSATELLITE INTEGER"
            + ")";


    /**
     * One index for each column the filtering queries test: trip id, satellite count and accuracy.
     */
    private static final String TABLE_INDX_TRIPID = "CREATE INDEX TRIP_IDX ON "+TABLE_NAME +" ( TRIP_ID )";
    private static final String TABLE_INDX_NUMOFSATELLITE = "CREATE INDEX NUMOFSATELLITE_IDX ON "+TABLE_NAME +" ( NUMOFSATELLITE )";
    private static final String TABLE_INDX_ACCURACY = "CREATE INDEX ACCURACY_IDX ON "+TABLE_NAME +" ( ACCURACY )";

    public LocationDBHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has to exist before the three CREATE INDEX statements can run against it.
        db.execSQL(TABLE_DDL);
        db.execSQL(TABLE_INDX_TRIPID);
        db.execSQL(TABLE_INDX_NUMOFSATELLITE);
        db.execSQL(TABLE_INDX_ACCURACY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases below version 11 get only the three indexes here; the table is not rebuilt,
        // and later versions run nothing.
        if(oldVersion<11) {
            db.execSQL(TABLE_INDX_TRIPID);
            db.execSQL(TABLE_INDX_NUMOFSATELLITE);
            db.execSQL(TABLE_INDX_ACCURACY);
        }
    }

    /**
     * Returns a trip's fixes that pass the satellite and accuracy filter; when an exception occurs
     * it logs it and returns whatever rows were collected before the failure, possibly none.
     */
    public ArrayList<LocationData> getLocationList(int tripId, boolean isSpeedReport){
        long startTime = new Date().getTime();
        Cursor mCursor = null;
        ArrayList<LocationData> locations = new ArrayList<LocationData>();
        try{
            // only fixes with enough satellites and good accuracy
            String query = "SELECT * FROM "+TABLE_NAME +" WHERE TRIP_ID=" + tripId +
                    " AND NUMOFSATELLITE > 5"+
                    " AND ACCURACY < 50";
            // For speed reports, fixes with zero speed are dropped.
            if(isSpeedReport){
                query += " AND SPEED!=0";
            }
            TripDBHandler trackDBHandler = new TripDBHandler(context);
            // If no trip row has this id, getTripData returns null, the next line throws, and the
            // catch leaves the list empty.
            TripData trackData = trackDBHandler.getTripData(tripId);
            // A start or end time of 0 adds no bound; for example, start 1000 and end 0 yields
            // only CREATED_DATE >= 1000, so an unfinished trip has no upper limit.
            if(trackData.getStartTime()>0){
                query += " AND CREATED_DATE >= "+trackData.getStartTime();
            }
            if(trackData.getEndTime()>0){
                query += " AND " + " CREATED_DATE <= "+trackData.getEndTime();
            }

            // All values are concatenated into the SQL text as numbers, so no bind arguments are
            // passed.
            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            boolean isRecordAvailable = mCursor.moveToFirst();
            while(isRecordAvailable){
                LocationData locData = new LocationData();
                // Column 1 (TRIP_ID) is skipped, so this method never sets a trip id on the
                // objects it returns.
                locData.setLocationId(mCursor.getInt(0));
                locData.setLongitude(mCursor.getDouble(2));
                locData.setLattitude(mCursor.getDouble(3));
                locData.setAltitude(mCursor.getDouble(4));
                locData.setCreateDate(mCursor.getLong(5));
                locData.setSpeed(mCursor.getFloat(6));
                locData.setAccuracy(mCursor.getFloat(7));
                locData.setProvider(mCursor.getString(8));
                locData.setPassiveLocation(mCursor.getString(9));
                locData.setStatus(mCursor.getString(10));
                locData.setNumOfSatellites(mCursor.getInt(11));
                locations.add(locData);
                isRecordAvailable = mCursor.moveToNext();
            }
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }finally{
            // The null check covers failures thrown before rawQuery assigned the cursor.
            if(mCursor != null){
                mCursor.close();
            }
        }

        long endTime = new Date().getTime();
        // Integer division gives whole seconds; a 1999 ms query logs 1.
        long diff = (endTime - startTime)/1000;
        Log.e("iSpot4u", "Total Time taken to execute query is : "+ diff);

        return locations;
    }

    /**
     * Returns this trip's location rows whose LOCATION_ID appears in FILEMASTER_DATA for the same
     * trip; the satellite and accuracy conditions sit inside that subquery.
     */
    public ArrayList<LocationData> getPhotosLocationList(long tripId){
        Cursor mCursor = null;
        ArrayList<LocationData> locations = new ArrayList<LocationData>();
        try{
            String query = "SELECT * FROM "+TABLE_NAME +" WHERE TRIP_ID = " + tripId 
            	+ " AND LOCATION_ID IN (SELECT LOCATION_ID FROM FILEMASTER_DATA"
            			+ " WHERE TRIP_ID=" + tripId
    	    		+ " AND NUMOFSATELLITE >5"
    	    		+ " AND ACCURACY < 50"
    	    		+ " )";

            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            boolean isRecordAvailable = mCursor.moveToFirst();
            while(isRecordAvailable){
                LocationData locData = new LocationData();
                locData.setLocationId(mCursor.getInt(0));
                // Same positional mapping as getLocationList, again skipping TRIP_ID at index 1.
                locData.setLongitude(mCursor.getDouble(2));
                locData.setLattitude(mCursor.getDouble(3));
                locData.setAltitude(mCursor.getDouble(4));
                locData.setCreateDate(mCursor.getLong(5));
                locData.setSpeed(mCursor.getFloat(6));
                locData.setAccuracy(mCursor.getFloat(7));
                locData.setProvider(mCursor.getString(8));
                locData.setPassiveLocation(mCursor.getString(9));
                locData.setStatus(mCursor.getString(10));
                locData.setNumOfSatellites(mCursor.getInt(11));
                locations.add(locData);
                isRecordAvailable = mCursor.moveToNext();
            }
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }finally{
            mCursor.close();
        }
        return locations;
    }	
	
    /**
     * LOCATION_ID is left out so AUTOINCREMENT assigns it; the row id returned by insert is
     * discarded, so callers cannot get it from this method.
     */
    public void saveNewLocationData(LocationData locationData){
        try{
            ContentValues values = new ContentValues();
            values.put("TRIP_ID", locationData.getTripId());
            values.put("LONGITUDE", locationData.getLongitude());
            values.put("LATTITUDE", locationData.getLattitude());
            values.put("ALTITUDE", locationData.getAltitude());
            values.put("CREATED_DATE", locationData.getCreateDate());
            values.put("SPEED", locationData.getSpeed());
            values.put("ACCURACY", locationData.getAccuracy());
            values.put("PROVIDER", locationData.getProvider());
            values.put("PASSIVE_LOC", locationData.getPassiveLocation());
            values.put("STATUS", locationData.getStatus());
            values.put("NUMOFSATELLITE", locationData.getNumOfSatellites());

            PMTAppDataBase.getDatabase().insert(LocationDBHandler.TABLE_NAME, null, values);
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }
    }

    /**
     * Removes every fix of the trip, with no quality filter, and leaves the trip row itself in
     * place.
     */
    public void deleteLocationData(int tripId){
        try{
            String where = "TRIP_ID=" + tripId ;
            PMTAppDataBase.getDatabase().delete(TABLE_NAME, where, null);
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }
    }
 
    /**
     * Returns the highest speed among the trip's filtered fixes, or 0 when the query throws.
     */
    public float getMaxSpeed(long tripId){
        Cursor mCursor = null;
        float maxSpeed = 0;
        try{
            String query = "SELECT MAX(SPEED) FROM "+TABLE_NAME + " WHERE "
                    + "TRIP_ID=" + tripId
            		+ " AND NUMOFSATELLITE >5"
                    + " AND ACCURACY < 50";

            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            boolean isRecordAvailable = mCursor.moveToFirst();
            // The break makes this loop run at most once; it works as an if on the single
            // aggregate row.
            while(isRecordAvailable){
                maxSpeed = mCursor.getFloat(0);
                break;
            }
            mCursor.close();
        }catch(Exception e){
            AppLoggingUtility.logError(context, CLASS_ID +e.getMessage());
        }finally{
            mCursor.close();
        }
        return maxSpeed;
    }

    /**
     * Takes the last row in the order SQLite returns them, since the query has no ORDER BY, and
     * returns 0 when no fix passes the filter or an error occurs.
     */
    public int getLatestLocationId(long tripId){
        Cursor mCursor = null;
        int locationId = 0;
        try{
            String query = "SELECT * FROM " + TABLE_NAME + " WHERE TRIP_ID=" + tripId 
            		+ " AND NUMOFSATELLITE >5"
		    		+ " AND ACCURACY < 50";

            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            if(mCursor.moveToLast())
            	locationId = mCursor.getInt(0);
            
            // Returning inside try still runs the finally block, so the cursor is closed on this
            // path too.
            return locationId;
        }catch(Exception e){
            // errors are ignored; the default id is returned
        }finally{
            mCursor.close();
        }
        return locationId;
    }

    /**
     * A non-null status only switches on the STATUS = 'C' filter; the argument's text never enters
     * the query. Rows come back in ascending LOCATION_ID order.
     */
    public ArrayList<LocationData> getLocationListFromAppDB(String status){
        ArrayList<LocationData> locations = new ArrayList<LocationData>();
        Cursor mCursor = null;
        try{
            String query = "SELECT * FROM "+TABLE_NAME;
            if(status!=null){
                query += " WHERE STATUS = '" + "C" + "'";
            }
            query += " ORDER BY LOCATION_ID ";

            mCursor = PMTAppDataBase.getDatabase().rawQuery(query, null);
            // Columns are looked up by name here, so this loop does not depend on column order;
            // TRIP_ID, PASSIVE_LOC and NUMOFSATELLITE are not copied.
            if (mCursor.moveToFirst()) {
                do {
                    LocationData locData = new LocationData();
                    // The id is read as a string and parsed back to an int.
                    String locationId = mCursor.getString(mCursor.getColumnIndex("LOCATION_ID"));
                    locData.setLocationId(Integer.parseInt(locationId));

                    locData.setLongitude(mCursor.getDouble(mCursor.getColumnIndex("LONGITUDE")));
                    locData.setLattitude(mCursor.getDouble(mCursor.getColumnIndex("LATTITUDE")));
                    locData.setAltitude(mCursor.getDouble(mCursor.getColumnIndex("ALTITUDE")));
                    locData.setCreateDate(mCursor.getLong(mCursor.getColumnIndex("CREATED_DATE")));
                    locData.setSpeed(mCursor.getFloat(mCursor.getColumnIndex("SPEED")));
                    locData.setAccuracy(mCursor.getFloat(mCursor.getColumnIndex("ACCURACY")));
                    locData.setProvider(mCursor.getString(mCursor.getColumnIndex("PROVIDER")));
                    locData.setStatus(mCursor.getString(mCursor.getColumnIndex("STATUS")));
                    locations.add(locData);
                } while (mCursor.moveToNext());
            }

        }finally{
            mCursor.close();
        }
        return locations;
    }
}
