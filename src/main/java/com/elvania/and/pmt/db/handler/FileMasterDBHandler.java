/*
 * Records files against a trip and a location in FILEMASTER_DATA and reads them back by trip.
 * createNewFile inserts one row and returns its row id, and getAllFileDetails returns a cursor
 * over a trip's files, either all of them or only those of one location.
 */
package com.elvania.and.pmt.db.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.db.PMTAppDataBase;
import com.elvania.and.pmt.vo.FileData;

public class FileMasterDBHandler implements IAppDBHandler {
	
	private static final String TABLE_DDL = "CREATE TABLE " + FileMasterDBHandler.TABLE_NAME + " (" + 
	"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	"FILENAME TEXT," + 
	"CREATEDTIME LONG,"+
	"LOCATION_ID INTEGER,"+
	"TRIP_ID INTEGER,"+						
    "FILETYPE TEXT" +
	")";

    public static final String TABLE_NAME = "FILEMASTER_DATA";
    
    Context context;
	
	public FileMasterDBHandler(Context context){
		this.context = context;
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_DDL);
	}
	
	/**
	 * Has no upgrade steps, so the table keeps the columns of TABLE_DDL.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	// adding new file record
	public long createNewFile(FileData fileData){
		 // -1 is what insert returns on failure, so a failed insert never passes for a row id.
		 long return_fileId = -1;
		 try {
		        ContentValues values = new ContentValues();
		        values.put("FILENAME", fileData.getFileName());
		        values.put("CREATEDTIME", fileData.getCreatedTime());
		        values.put("LOCATION_ID", fileData.getLocationId());
		        values.put("TRIP_ID", fileData.getTripId());
		        values.put("FILETYPE", fileData.getFileType());
		        return_fileId = PMTAppDataBase.getDatabase().insert(TABLE_NAME, null, values);
	        } catch (Exception ex) {
	        	// When an exception is thrown, return_fileId keeps -1, so callers can test for
	        	// failure the same way in both cases.
	        	AppLoggingUtility.logError(context, ex);
	        }
			return return_fileId;
	}
	
	// getting all files by trip id, optionally narrowed to one location
		public Cursor getAllFileDetails(int tripId, int locationId, boolean isPhotoByLocations) {
			Cursor mCursor = null;
		 try {
	            String selectQuery = null;
	            // locationId is used only when isPhotoByLocations is true; for example, trip 5
	            // with location 2 gives WHERE TRIP_ID=5 AND LOCATION_ID=2.
	            if(isPhotoByLocations == false){
	            	 selectQuery = "SELECT * FROM "+ FileMasterDBHandler.TABLE_NAME+ " WHERE TRIP_ID=" + tripId;
	            } else{
	            	selectQuery = "SELECT * FROM "+ FileMasterDBHandler.TABLE_NAME+ " WHERE TRIP_ID=" + tripId+
	            			" AND LOCATION_ID="+ locationId;
	            }
	           
	            mCursor = PMTAppDataBase.getDatabase().rawQuery(selectQuery, null);
	            // The cursor is moved to its first row before it is returned and is left open for
	            // the caller to close; if the query fails, null is returned.
	            mCursor.moveToFirst();
	         } catch (Exception ex) {
	        	AppLoggingUtility.logError(context, ex);
		        }
				return mCursor;
		}
    
}
