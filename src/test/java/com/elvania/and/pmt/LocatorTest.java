/*
 * Robolectric tests of the car-locator flow, driven by the Bluetooth ACL broadcasts the system
 * sends for a paired car. Setup registers a remote device named "Car" and a last-known GPS fix.
 * Each test sends broadcasts through broadcast() and then checks what the receiver left behind:
 * device rows, "L" trips counted by locatorTrips(), the queue of stopped and started capture
 * services, toasts and stored locations. The car-locator module and navigation-mode settings
 * decide whether the receiver acts at all and whether it stores a fix. A last test follows the
 * dashboard's locate button into the live map.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.elvania.and.pmt.app.service.LocationCaptureService;
import com.elvania.and.pmt.carloc.ui.CarLocatorDashboard;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.ui.NavigationActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.pmt.tracktrail.ui.R;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LocatorTest extends AppTest {

	/**
	 * The remote device every broadcast carries as EXTRA_DEVICE; its address is the one the device
	 * table is later checked for.
	 */
	private BluetoothDevice car;

	@Before
	public void car() {
		// Loads the app config into the cache before any broadcast or service reads settings.
		AppCache.getInstance().getAppConfig(app);
		car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		// The device name shows up in the disconnect toasts, as in "Car is disconnected".
		shadowOf(car).setName("Car");
		// A fix at 48.85, 2.35 with accuracy 5 and a satellites extra of 8; the stored location
		// and the history map marker are compared against these coordinates.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.85);
		fix.setLongitude(2.35);
		fix.setAccuracy(5);
		Bundle satellites = new Bundle();
		satellites.putInt("satellites", 8);
		fix.setExtras(satellites);
		// The receiver reads this last-known GPS fix on disconnect; the second test clears it to
		// reach the "Location Not Available" branch.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Sends the broadcast as the system does; the manifest's receiver gets it. */
	private void broadcast(String action) {
		// The device extra is what lets the receiver match the broadcast to a device address.
		app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
		idle();
	}

	/**
	 * Counts every "L" trip in history, open or ended, and closes the cursor so repeated counts
	 * don't leave it open.
	 */
	private int locatorTrips() {
		Cursor trips = DatabaseManager.getInstance(app).getTripDBHandler().getTripHistory("L");
		int count = trips.getCount();
		trips.close();
		return count;
	}

	@Test
	public void connectEndsLocatorTripAndRestartsCaptureDisconnectStoresTheCar() {
		TripService trips = new TripService(app);
		// An open locator trip must exist first, so that the connect has a trip to end.
		int locator = (int) trips.createNewTrip("L", "LocatorTrip");
		broadcast(BluetoothDevice.ACTION_ACL_CONNECTED);
		assertTrue(DatabaseManager.getInstance(app).getDeviceDBHandler().isBluetoothDeviceExists("00:11:22:33:44:55"));
		// An end time above zero shows that the connect closed the locator trip.
		assertTrue(trips.getTripData(locator).getEndTime() > 0);
		// Connect restarts capture: the stopped queue and the started queue each hold a
		// LocationCaptureService intent, in that order.
		assertEquals(LocationCaptureService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(LocationCaptureService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Disconnect opens a new locator trip, so the count becomes 2 and the new trip's id is
		// locator + 1 with end time 0, meaning still open.
		broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		assertEquals("Car is disconnected", ShadowToast.getTextOfLatestToast());
		assertEquals(2, locatorTrips());
		assertEquals(0, trips.getTripData(locator + 1).getEndTime());
		// The first stored location must equal the last-known fix, and exactly one location
		// belongs to the new trip.
		LocationData stored = new LocationService(app).getLocationListFromAppDB(null).get(0);
		assertEquals(1, new LocationService(app).getLastLocationList4Trip(app, locator + 1, false).size());
		assertEquals(48.85, stored.getLattitude(), 1e-9);
		assertEquals(2.35, stored.getLongitude(), 1e-9);
		// Disconnect also stops the capture service again.
		assertNotNull(shadowOf(app).getNextStoppedService());
		// Makes AsyncTasks run inline, so the history map finishes drawing inside setup().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		NavigationActivity map = Robolectric.buildActivity(NavigationActivity.class, new Intent(app, NavigationActivity.class)
				.putExtra("TripId", locator + 1).putExtra("isHistory", true)).setup().get();
		// The map opened as history for the new trip shows the stored fix as its first marker.
		Marker marked = MapReportTest.map(map).getMarkers().get(0);
		assertEquals(48.85, marked.getPosition().latitude, 1e-9);
	}

	@Test
	public void receiverActsOnlyWithTheModuleOnAndStoresAFixOnlyInPointMode() {
		// With this setting at 1, connect and disconnect leave no device row, no trip and no
		// started service.
		AppService.changeCarLocatorModule_Setting(app, 1);
		broadcast(BluetoothDevice.ACTION_ACL_CONNECTED);
		broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		assertFalse(DatabaseManager.getInstance(app).getDeviceDBHandler().isBluetoothDeviceExists("00:11:22:33:44:55"));
		assertEquals(0, locatorTrips());
		assertNull(shadowOf(app).getNextStartedService());
		// A disconnect request still raises its own toast, even with the setting at 1.
		broadcast(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
		assertEquals("Car is disconnected request", ShadowToast.getTextOfLatestToast());

		AppService.changeCarLocatorModule_Setting(app, 0);
		// With the module setting at 0 and navigation mode 1, a disconnect opens a locator trip
		// but stores no fix and stops no service.
		AppService.changeNavigationMode_Setting(app, 1);
		broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		assertEquals(1, locatorTrips());
		assertTrue(new LocationService(app).getLocationListFromAppDB(null).isEmpty());
		assertNull(shadowOf(app).getNextStoppedService());

		AppService.changeNavigationMode_Setting(app, 0);
		// With navigation mode 0 and no last-known fix, the disconnect can only toast and stores
		// nothing.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		assertEquals("Location Not Available", ShadowToast.getTextOfLatestToast());
		assertTrue(new LocationService(app).getLocationListFromAppDB(null).isEmpty());
	}

	@Test
	public void dashboardLocateOpensTheLiveMap() {
		// An open "T" trip is in place before the dashboard is built.
		new TripService(app).createNewTrip("T", "Drive");
		Activity dashboard = Robolectric.buildActivity(CarLocatorDashboard.class).setup().get();
		((ViewGroup) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		// The intent is read with true as its default, so the assertion passes only if the extra
		// is present and false.
		Intent map = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), map.getComponent().getClassName());
		assertFalse(map.getBooleanExtra("isHistory", true));
		// Building the live map from that intent must not finish the screen, and its seek bar must
		// be inflated.
		Activity live = Robolectric.buildActivity(NavigationActivity.class, map).setup().get();
		idle();
		assertFalse(live.isFinishing());
		assertNotNull(live.findViewById(R.id.seekBar1));
	}
}
