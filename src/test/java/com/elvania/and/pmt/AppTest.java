/*
 * Gives each Robolectric test a fresh app by clearing the app's static singletons through
 * reflection before it runs. Helpers stage an older database and drain the main looper.
 * oldDatabase builds the current schema, strips it back to a chosen version and closes it, so the
 * first use inside the test runs the upgrade path.
 */
package com.elvania.and.pmt;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.elvania.and.pmt.app.service.LocationCaptureService;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.db.PMTAppDataBase;
import com.elvania.and.pmt.util.AppCache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: the app's static singletons outlive a test in the same
 * JVM, so each test starts with a fresh database and app cache.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void resetApp() throws Exception {
		// Clearing these drops any helper or database kept from an earlier test in the same JVM.
		setStatic(DatabaseManager.class, "databaseHelper", null);
		setStatic(PMTAppDataBase.class, "appDatabase", null);
		setStatic(LocationCaptureService.class, "counter", 0);
		AppCache.instance = null;
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Works only for static fields, since set is given no instance; a renamed field fails with
	 * NoSuchFieldException.
	 */
	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Leaves a fresh database of the app at an old version: the columns added since dropped, no
	 * indexes, then the given statements run. The next use upgrades it.
	 */
	protected void oldDatabase(int version, String... sql) throws Exception {
		// Closing first lets the database file be deleted, and the reset makes the next
		// getInstance open a new one.
		DatabaseManager.getInstance(app).close();
		app.deleteDatabase("pmcrdb");
		resetApp();
		SQLiteDatabase db = DatabaseManager.getInstance(app).getWritableDatabase();
		for (String index : new String[] {"TRIP_IDX", "NUMOFSATELLITE_IDX", "ACCURACY_IDX"}) {
			db.execSQL("DROP INDEX " + index);
		}
		// Each entry reads "version table column", where version is the one that added the column.
		// A target of 5, for example, drops the five columns of versions 6 to 10 and keeps those
		// of 3 to 5.
		String[] added = {"3 APP_CONFIG_DATA TRACKNAME_GENERATION_FORMAT", "4 APP_STATE_DATA ACTIVE_TRIP_STATUS",
				"4 APP_STATE_DATA TRIP_START_TIME", "4 TRIPMASTER_DATA DURATION", "5 APP_CONFIG_DATA TAGPHOTOS",
				"6 APP_STATE_DATA TRIP_COUNTER", "7 APP_STATE_DATA TRIP_TIME_WHEN_STOPPED", "8 APP_CONFIG_DATA ROUTE_COLOR",
				"9 APP_STATE_DATA TRACKTRAIL_FREE_STATUS", "10 APP_STATE_DATA CURRENT_CHRONOMETER_BASE"};
		for (String column : added) {
			String[] since = column.split(" ");
			if (version < Integer.parseInt(since[0])) {
				db.execSQL("ALTER TABLE " + since[1] + " DROP COLUMN " + since[2]);
			}
		}
		for (String statement : sql) {
			db.execSQL(statement);
		}
		// The stored version is what makes the next open see an upgrade starting from it.
		db.setVersion(version);
		// Closed and reset again so the upgrade runs on the test's first use rather than here.
		DatabaseManager.getInstance(app).close();
		resetApp();
	}

	/** Runs what is posted to the main looper. */
	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}
}
