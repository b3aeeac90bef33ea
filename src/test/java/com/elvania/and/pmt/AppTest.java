package com.elvania.and.pmt;

import android.app.Application;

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
		setStatic(DatabaseManager.class, "deviceDatabaseHelper", null);
		setStatic(PMTAppDataBase.class, "appDatabase", null);
		setStatic(LocationCaptureService.class, "counter", 0);
		AppCache.instance = null;
		app = RuntimeEnvironment.getApplication();
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs what is posted to the main looper. */
	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}
}
