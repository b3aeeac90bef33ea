/*
 * Tests of the options menus and what their items open. assertShown builds one menu per screen,
 * calls onCreateOptionsMenu once and onPrepareOptionsMenu on every check, so item visibility
 * follows the current app state: module, debug mode, active trip and current report. The other
 * tests click items through the activity shadow and check the started intent's class and TripId or
 * isHistory extras, the home and settings items that start nothing on their own screen, and the
 * store intents.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.internal.view.menu.MenuBuilder;

import com.elvania.and.pmt.carloc.ui.CarLocatorDashboard;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.ui.AppLogActivity;
import com.elvania.and.pmt.ui.AppSettingActivity;
import com.elvania.and.pmt.ui.AppTrackLocationInfoActivity;
import com.elvania.and.pmt.ui.DeviceListActivity;
import com.elvania.and.pmt.ui.ImageThumbnailActivity;
import com.elvania.and.pmt.ui.NavigationActivity;
import com.elvania.and.pmt.ui.SetupNewDeviceActivity;
import com.elvania.and.pmt.ui.SpeedReportActivity;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.ui.TrackTrailDashboard;
import com.elvania.and.pmt.ui.TripHistoryActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {

	@Before
	public void config() {
		AppCache.getInstance().getAppConfig(app);
		// AsyncTasks run inline, so screens load their data inside setup().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * The screen whose menu was last built and that menu; a check on the same screen reuses it, so
	 * a state change is seen only through onPrepareOptionsMenu.
	 */
	private Activity menuScreen;
	private Menu menu;

	/** Prepares the screen's menu as Android does, one menu a screen, and checks which of the items are shown. */
	private void assertShown(Activity screen, boolean shown, int... ids) {
		// Compared by identity, so a new screen gets a fresh menu.
		if (screen != menuScreen) {
			menuScreen = screen;
			menu = new MenuBuilder(screen);
			screen.onCreateOptionsMenu(menu);
		}
		// onPrepareOptionsMenu must return true for the menu to be shown.
		assertTrue(screen.onPrepareOptionsMenu(menu));
		for (int id : ids) {
			// The resource entry name is the failure message, so a failing check names the item.
			assertEquals(screen.getResources().getResourceEntryName(id), shown, menu.findItem(id).isVisible());
		}
	}

	@Test
	public void prepareOptionsMenuShowsItemsPerModuleDebugModeTrackAndReport() {
		Activity screen = Robolectric.buildActivity(CarLocatorDashboard.class).setup().get();
		// In the default state the track-trail items are shown, and the locator, debug and report
		// items are hidden.
		assertShown(screen, true, R.id.menu_tripHistory, R.id.menu_tracktrailhome, R.id.menu_setup, R.id.menu_MoreApps);
		assertShown(screen, false, R.id.menu_locator, R.id.menu_locatorHistory, R.id.menu_carlocatorhome, R.id.menu_configureNewDevice,
				R.id.menu_deviceList, R.id.menu_appLog, R.id.menu_appConfig, R.id.menu_locationListInfo, R.id.menu_takePhoto,
				R.id.menu_reportOptions, R.id.menu_upgradeApp);

		// Debug mode, module 1 and an open "T" trip bring in the locator, debug and take-photo
		// items and hide the track-trail and report items.
		AppService.changeDebugMode_Setting(app, 1);
		new AppService().updateAppState4ActiveModule(app, 1);
		TripService trips = new TripService(app);
		int trip = (int) trips.createNewTrip("T", "Drive");
		assertShown(screen, true, R.id.menu_locator, R.id.menu_locatorHistory, R.id.menu_carlocatorhome, R.id.menu_configureNewDevice,
				R.id.menu_deviceList, R.id.menu_appLog, R.id.menu_appConfig, R.id.menu_locationListInfo, R.id.menu_takePhoto);
		assertShown(screen, false, R.id.menu_tripHistory, R.id.menu_tracktrailhome, R.id.menu_reportOptions);
		new AppService().updateAppState4ActiveModule(app, 0);
		// Switching back to module 0 on the same screen hides the locator items, and the
		// track-trail items stay hidden.
		assertShown(screen, false, R.id.menu_locator, R.id.menu_deviceList, R.id.menu_tripHistory, R.id.menu_tracktrailhome);

		// Ending the trip removes take-photo; the summary hides its own item and shows the other
		// reports.
		trips.endLastActiveTrip("T");
		Activity summary = Robolectric.buildActivity(SummaryReportActivity.class, new Intent().putExtra("TripId", trip)).setup().get();
		assertShown(summary, true, R.id.menu_reportOptions, R.id.menu_ShowSpeedReport, R.id.menu_ShowReportOnMap, R.id.menu_ShowCapturedPhotos);
		assertShown(summary, false, R.id.menu_ShowSummaryReport, R.id.menu_takePhoto);
		// A current report of 0 hides the whole report group.
		AppCache.getInstance().getAppState(app).setCurrentActiveTrackReport(0);
		assertShown(summary, false, R.id.menu_reportOptions);
		// The current report id decides which report item is hidden; with captured photos current,
		// summary comes back and photos goes.
		AppCache.getInstance().getAppState(app).setCurrentActiveTrackReport(R.id.menu_ShowCapturedPhotos);
		assertShown(summary, true, R.id.menu_reportOptions, R.id.menu_ShowSummaryReport, R.id.menu_ShowSpeedReport, R.id.menu_ShowReportOnMap);
		assertShown(summary, false, R.id.menu_ShowCapturedPhotos);
	}

	@Test
	public void eachMenuItemOpensItsScreenOrAction() {
		TripService trips = new TripService(app);
		int trip = (int) trips.createNewTrip("T", "Drive");
		trips.endLastActiveTrip("T");
		Activity screen = Robolectric.buildActivity(SummaryReportActivity.class, new Intent().putExtra("TripId", trip)).setup().get();
		// Pairs of menu item id and the activity it must start, all clicked from one summary
		// screen of an ended trip.
		Object[][] items = { { R.id.menu_tripHistory, TripHistoryActivity.class }, { R.id.menu_locatorHistory, TripHistoryActivity.class },
				{ R.id.menu_ShowSummaryReport, SummaryReportActivity.class }, { R.id.menu_ShowSpeedReport, SpeedReportActivity.class },
				{ R.id.menu_ShowReportOnMap, NavigationActivity.class }, { R.id.menu_locator, NavigationActivity.class },
				{ R.id.menu_ShowCapturedPhotos, ImageThumbnailActivity.class }, { R.id.menu_setup, AppSettingActivity.class },
				{ R.id.menu_appConfig, AppSettingActivity.class }, { R.id.menu_configureNewDevice, SetupNewDeviceActivity.class },
				{ R.id.menu_deviceList, DeviceListActivity.class }, { R.id.menu_appLog, AppLogActivity.class },
				{ R.id.menu_locationListInfo, AppTrackLocationInfoActivity.class } };
		for (Object[] item : items) {
			shadowOf(screen).clickMenuItem((Integer) item[0]);
			Intent started = shadowOf(screen).getNextStartedActivity();
			assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
			// Only the locator item opens the live map with trip id 0; every other item carries
			// the summary's trip.
			int expectedTrip = (Integer) item[0] == R.id.menu_locator ? 0 : trip;
			// Extras are checked only when present, since not every screen is started with them.
			if (started.hasExtra("TripId")) {
				assertEquals(expectedTrip, started.getIntExtra("TripId", -1));
			}
			if (started.hasExtra("isHistory")) {
				// isHistory is true only for the report map, and false for the live locator map.
				assertEquals((Integer) item[0] == R.id.menu_ShowReportOnMap, started.getBooleanExtra("isHistory", false));
			}
		}
	}

	@Test
	public void homeAndSettingsItemsLeaveTheirOwnScreenAsItIs() {
		Activity dashboard = Robolectric.buildActivity(TrackTrailDashboard.class).setup().get();
		// The home item on its own dashboard starts nothing and leaves the screen open.
		shadowOf(dashboard).clickMenuItem(R.id.menu_tracktrailhome);
		assertNull(shadowOf(dashboard).getNextStartedActivity());
		assertFalse(dashboard.isFinishing());

		Activity log = Robolectric.buildActivity(AppLogActivity.class).setup().get();
		shadowOf(log).clickMenuItem(R.id.menu_tracktrailhome);
		// From another screen, home starts the dashboard and finishes the screen it was chosen on.
		assertEquals(TrackTrailDashboard.class.getName(), shadowOf(log).getNextStartedActivity().getComponent().getClassName());
		assertTrue(log.isFinishing());

		Activity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		// The setup item starts nothing on the settings screen, and with debug mode 1 nothing from
		// the dashboard either.
		shadowOf(settings).clickMenuItem(R.id.menu_setup);
		assertNull(shadowOf(settings).getNextStartedActivity());
		AppService.changeDebugMode_Setting(app, 1);
		shadowOf(dashboard).clickMenuItem(R.id.menu_setup);
		assertNull(shadowOf(dashboard).getNextStartedActivity());

		// With module 1, the car-locator home item opens CarLocatorDashboard, whose first button
		// is the locate button, and the module stays at 1.
		new AppService().updateAppState4ActiveModule(app, 1);
		shadowOf(dashboard).clickMenuItem(R.id.menu_carlocatorhome);
		Intent home = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(CarLocatorDashboard.class.getName(), home.getComponent().getClassName());
		Activity carLocator = Robolectric.buildActivity(CarLocatorDashboard.class, home).setup().get();
		Button locate = (Button) ((ViewGroup) ((ViewGroup) carLocator.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(app.getString(R.string.lblLocateCar), locate.getText().toString());
		assertEquals(1, AppCache.getInstance().getAppState(app).getCurrentModule());
	}

	@Test
	public void moreAppsAndUpgradeStartMarketIntents() {
		// Both store items start VIEW intents with store uris: a search for the publisher's apps
		// and the details page of the app's package.
		Activity screen = Robolectric.buildActivity(AppLogActivity.class).setup().get();
		shadowOf(screen).clickMenuItem(R.id.menu_MoreApps);
		Intent market = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Example Publisher", market.getDataString());
		shadowOf(screen).clickMenuItem(R.id.menu_upgradeApp);
		market = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.elvania.pmt.tracktrail.ui", market.getDataString());
	}
}
