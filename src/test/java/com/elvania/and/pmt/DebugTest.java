/*
 * Drives the debug screens that the settings menu starts, with debug mode switched on before each
 * test. The app log test writes one debug and one error entry, checks the date-prefixed rows and
 * clears them. The location test checks that the list has no adapter when there is no data and
 * shows one stored fix once there is.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.LifeCycleService;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.ui.AppSettingActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DebugTest extends AppTest {

	@Before
	public void debugMode() {
		AppCache.getInstance().getAppConfig(app);
		AppService.changeDebugMode_Setting(app, 1);
	}

	/** Opens the debug screen that the menu item starts. */
	private Activity open(int menuId) throws Exception {
		// The started activity is rebuilt from the recorded intent, because Robolectric records
		// the start but does not launch it.
		Activity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		shadowOf(settings).clickMenuItem(menuId);
		Intent intent = shadowOf(settings).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void appLogShowsDatedRowsAndClearLogEmptiesIt() throws Exception {
		// Clearing the log first makes the expected count of 2 depend only on the two entries
		// written here.
		new LifeCycleService(app).deleteAppLifeCycleData();
		AppLoggingUtility.logDebug(app, "Track started");
		AppLoggingUtility.logError(app, "No fix");
		Activity log = open(R.id.menu_appLog);
		ListView list = log.findViewById(R.id.applifecyleList);
		assertEquals(2, list.getAdapter().getCount());
		Date time = new LifeCycleService(app).getAppLifecycleData().get(1).getCreatedTime();
		// Entry 1 is the error. Rows read as day, month and 12-hour time with am/pm, then " | ", a
		// type code and the message; debug entries use DB and errors use ER.
		assertEquals(new SimpleDateFormat("d MMM hh:mm aaa").format(time) + " | ER: No fix", list.getAdapter().getItem(1).toString());
		assertTrue(list.getAdapter().getItem(0).toString().endsWith(" | DB: Track started"));

		((ViewGroup) ((ViewGroup) log.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals(0, ((ListView) log.findViewById(R.id.applifecyleList)).getAdapter().getCount());
		assertTrue(new LifeCycleService(app).getAppLifecycleData().isEmpty());
	}

	@Test
	public void locationInfoListsLonLatDate() throws Exception {
		// With no stored fixes, the screen leaves its list without an adapter.
		assertNull(((ListView) open(R.id.menu_locationListInfo).findViewById(R.id.locationList)).getAdapter());
		new TripService(app).createNewTrip("T", "Drive");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(2.35);
		fix.setLatitude(48.85);
		new LocationService(app).saveLocationData(fix, 5);
		LocationData stored = new LocationService(app).getLocationListFromAppDB(null).get(0);
		ListView list = open(R.id.menu_locationListInfo).findViewById(R.id.locationList);
		assertEquals(1, list.getAdapter().getCount());
		// Rows join longitude, latitude and the Date form of the stored time with " | ".
		assertEquals("2.35 | 48.85 | " + new Date(stored.getCreateDate()), list.getAdapter().getItem(0).toString());
	}
}
