/*
 * Opens the app's SQLite database file under the folder from AndroidAppUtil and keeps one writable
 * connection in a static field for the table handlers. When the database is first created and when
 * its version changes, it passes the database to seven table handlers in a fixed order, and each
 * handler creates or alters its own table. The getters return a new handler on each call, holding
 * only this helper's context.
 */
package com.elvania.and.pmt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.db.handler.AppConfigDBHandler;
import com.elvania.and.pmt.db.handler.AppLifeCycleDBHandler;
import com.elvania.and.pmt.db.handler.AppStateDBHandler;
import com.elvania.and.pmt.db.handler.DeviceDBHandler;
import com.elvania.and.pmt.db.handler.FileMasterDBHandler;
import com.elvania.and.pmt.db.handler.LocationDBHandler;
import com.elvania.and.pmt.db.handler.TripDBHandler;
import com.elvania.and.pmt.util.AndroidAppConstants;

public class PMTAppDataBase extends SQLiteOpenHelper implements
		AndroidAppConstants {
	
	static SQLiteDatabase appDatabase;

	private Context context;
	
	private static final String DATABASE_NAME = "pmcrdb";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
	 * when the database is next opened.
	 */
	private static final int DATABASE_VERSION = 11;

	public PMTAppDataBase(Context context) {
		super(context, AndroidAppUtil.getDatabaseFolderPath()+DATABASE_NAME,
				null, DATABASE_VERSION);
		this.context = context;
		// Opening here stores the connection in the static field that every handler reads through
		// getDatabase. Some instance must therefore be built before any handler query. A later
		// instance replaces the stored connection only once it is closed, so closing another
		// instance's helper leaves the handlers' connection open.
		if (appDatabase == null || !appDatabase.isOpen()) {
			appDatabase = getWritableDatabase();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// The handlers run in one try block, so an exception in one skips the tables of every
		// handler after it; the exception is printed and not rethrown.
		try {
			new AppConfigDBHandler(context).onCreate(database);
			new AppLifeCycleDBHandler(context).onCreate(database);
			new TripDBHandler(context).onCreate(database);
			new LocationDBHandler(context).onCreate(database);
			new DeviceDBHandler(context).onCreate(database);
			new AppStateDBHandler(context).onCreate(database);
			new FileMasterDBHandler(context).onCreate(database);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Each handler gets the same version pair and chooses its own steps; unlike onCreate, an
		// exception here is not caught and leaves this method.
		new AppConfigDBHandler(context).onUpgrade(database, oldVersion, newVersion);
		new AppLifeCycleDBHandler(context).onUpgrade(database, oldVersion, newVersion);
		new TripDBHandler(context).onUpgrade(database, oldVersion, newVersion);
		new LocationDBHandler(context).onUpgrade(database, oldVersion, newVersion);
		new DeviceDBHandler(context).onUpgrade(database, oldVersion, newVersion);
		new AppStateDBHandler(context).onUpgrade(database, oldVersion, newVersion);
		new FileMasterDBHandler(context).onUpgrade(database, oldVersion, newVersion);
	}
	
	/**
	 * Static, so handlers reach the connection without holding a helper; it is null until the
	 * first instance is constructed.
	 */
	public  static SQLiteDatabase getDatabase() {
		return appDatabase;
	}
	
	public  AppConfigDBHandler getAppConfigDBHandler() {
		return new AppConfigDBHandler(context);
	}
	
	public  AppLifeCycleDBHandler getAppLifeCycleDBHandler() {
		return new AppLifeCycleDBHandler(context);
	}
	
	public  TripDBHandler getTripDBHandler() {
		return new TripDBHandler(context);
	}
	
	public  LocationDBHandler getLocationDBHandler() {
		return new LocationDBHandler(context);
	}
	
	public  DeviceDBHandler getDeviceDBHandler() {
		return new DeviceDBHandler(context);
	}
	
	public  AppStateDBHandler getAppStateDBHandler() {
		return new AppStateDBHandler(context);
	}
	
	public  FileMasterDBHandler getFileMasterDBHandler() {
		return new FileMasterDBHandler(context);
	}
}
