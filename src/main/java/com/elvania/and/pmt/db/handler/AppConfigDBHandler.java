/*
 * Keeps the app settings in the APP_CONFIG_DATA table and adds its later columns when the schema
 * version rises. All queries go through the static connection from PMTAppDataBase.getDatabase, so
 * a PMTAppDataBase must have been constructed first. getAppConfig maps the first row to an
 * AppConfig by column position, createAppConfig inserts a row, and each update method writes one
 * column on every row. Every read and write swallows its exceptions.
 */
package com.elvania.and.pmt.db.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvania.and.pmt.db.PMTAppDataBase;
import com.elvania.and.pmt.vo.AppConfig;

public class AppConfigDBHandler implements IAppDBHandler {

	private static final String CLASS_ID = "AppConfigDBHandler";

	public static final String TABLE_NAME = "APP_CONFIG_DATA";

	/**
	 * getAppConfig reads columns by position, from ID at 0 through ROUTE_COLOR at 8, so a new
	 * column must go at the end both here and in onUpgrade.
	 */
	public static final String TABLE_DDL = "CREATE TABLE " + TABLE_NAME
			+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT," + "NAVIGATION_MODE INTEGER,"
			+ "TRACKTRAIL_MODULE INTEGER," 
			+ "CAR_LOCATOR_MODULE INTEGER," 
			+ "DEBUG_MODE INTEGER," 
			+ "SPEED_UNIT TEXT,"
			+ "TRACKNAME_GENERATION_FORMAT TEXT,"
			+ "TAGPHOTOS INTEGER,"
			+ "ROUTE_COLOR INTEGER" 
			+ ")";

	Context context;

	public AppConfigDBHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(TABLE_DDL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// The steps fall through: a database from version 2 to 7 gets every column added after its
		// version, each once and in DDL order. Other starting versions get no column changes here.
		Log.w(CLASS_ID, "Upgrading database from version " + oldVersion + " to " + newVersion);
		// For example, oldVersion 3 enters at case 3, skips the track name column, then adds
		// TAGPHOTOS and ROUTE_COLOR. Since ALTER TABLE appends columns, the upgraded table keeps
		// the DDL column order.
		switch (oldVersion) {
		case 2:
			database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN TRACKNAME_GENERATION_FORMAT TEXT");
		case 3:
		case 4:
			database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN TAGPHOTOS INTEGER");
		case 5:
		case 6:
		case 7:
			database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN ROUTE_COLOR INTEGER");
		}
	}
	
	/**
	 * Returns null when the table has no row or when any exception is thrown, such as when the
	 * shared connection does not exist yet; only the first row is read.
	 */
	public AppConfig getAppConfig() {
		AppConfig appConfig = null;
		Cursor mCursor = null;
		try {
			String selectQuery = "SELECT * FROM " + TABLE_NAME;
			mCursor = PMTAppDataBase.getDatabase().rawQuery(selectQuery, null);
			if (mCursor.moveToFirst()) {
				appConfig = new AppConfig();
				appConfig.setNavigationMode(mCursor.getInt(1));
				appConfig.setTrackTrailModule(mCursor.getInt(2));
				appConfig.setCarLocatorModule(mCursor.getInt(3));
				appConfig.setDebugMode(mCursor.getInt(4));
				// Columns 5 and 6 are TEXT in the DDL, so they are read as strings; the rest are
				// read as integers.
				appConfig.setSpeedReportUnit(mCursor.getString(5));
				appConfig.setTrackNameGenerationFormat(mCursor.getString(6));
				appConfig.setIsTagPhotosOnMap(mCursor.getInt(7));
				appConfig.setRouteColor(mCursor.getInt(8));
			}
			
		} catch (Exception e) {
		} finally {
			// Closing in finally releases the cursor even when a getter throws midway.
			if(mCursor != null) {
				mCursor.close();
			}
		}
		return appConfig;
	}
	
	/**
	 * Each call adds another row without checking for an existing one; getAppConfig still reads
	 * only the first row, while the update methods change all rows. A null argument throws inside
	 * the try and nothing is inserted.
	 */
	public void createAppConfig(AppConfig data) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("NAVIGATION_MODE", data.getNavigationMode());
			contentValues.put("TRACKTRAIL_MODULE", data.getTrackTrailModule());
			contentValues.put("CAR_LOCATOR_MODULE", data.getCarLocatorModule());
			contentValues.put("DEBUG_MODE", data.getDebugMode());
			contentValues.put("SPEED_UNIT", data.getSpeedReportUnit());
			contentValues.put("TRACKNAME_GENERATION_FORMAT", data.getTrackNameGenerationFormat());
			contentValues.put("TAGPHOTOS", data.getIsTagPhotosOnMap());
			contentValues.put("ROUTE_COLOR", data.getRouteColor());
			PMTAppDataBase.getDatabase().insert(TABLE_NAME,
					null, contentValues);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * With a null where clause the update sets this column on every row; on an empty table it
	 * changes nothing and creates no row. The update methods below follow the same pattern for
	 * their own columns.
	 */
	public void updateAppConfig_NavigationMode(int mode) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("NAVIGATION_MODE", mode);
			PMTAppDataBase.getDatabase().update(TABLE_NAME, contentValues, null, null);
		} catch (Exception e) {
			
		}
	}
	
	public void updateAppConfig_SpeedReportUnit(String unit) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("SPEED_UNIT", unit);
			PMTAppDataBase.getDatabase().update(TABLE_NAME, contentValues, null, null);
		} catch (Exception e) {
			
		}
	}
	
	public void updateAppConfig_TrackNameGenerationFormat(String trackNameformat) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("TRACKNAME_GENERATION_FORMAT", trackNameformat);
			PMTAppDataBase.getDatabase().update(TABLE_NAME, contentValues, null, null);
		} catch (Exception e) {
			
		}
	}
	
	public void updateAppConfig_TagPhotosOnMap(int isTagPhotosOnMap) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("TAGPHOTOS", isTagPhotosOnMap);
			PMTAppDataBase.getDatabase().update(TABLE_NAME, contentValues, null, null);
		} catch (Exception e) {
			
		}
	}
	
	public void updateAppConfig_TrackTrailModule(int isTrackTrailModule) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("TRACKTRAIL_MODULE", isTrackTrailModule);
			PMTAppDataBase.getDatabase().update(TABLE_NAME, contentValues, null, null);
		} catch (Exception e) {
			
		}
	}
	
	public void updateAppConfig_CarLocatorModule(int isCarLocatorModule) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("CAR_LOCATOR_MODULE", isCarLocatorModule);
			PMTAppDataBase.getDatabase().update(TABLE_NAME, contentValues, null, null);
		} catch (Exception e) {
			
		}
	}
	
	public void updateAppConfig_DebugMode(int isDebugMode) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("DEBUG_MODE", isDebugMode);
			PMTAppDataBase.getDatabase().update(TABLE_NAME, contentValues, null, null);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * ROUTE_COLOR is read back from column 8; on a table upgraded from versions 2 to 7 it stays
	 * NULL until this method or createAppConfig writes it.
	 */
	public void updateAppConfig_RouteColor(int color) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("ROUTE_COLOR", color);
			PMTAppDataBase.getDatabase().update(TABLE_NAME, contentValues, null, null);
		} catch (Exception e) {
			
		}
	}
	
}
