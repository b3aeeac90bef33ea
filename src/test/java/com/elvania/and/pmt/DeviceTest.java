/*
 * Drives the car locator's Bluetooth screens and the trip history list against Robolectric's
 * Bluetooth shadows. Each test starts in debug mode with the car locator as the active module, and
 * AsyncTasks run inline. Discovery is faked by broadcasting ACTION_FOUND, and the main looper is
 * drained before rows are read. The tests cover listing without duplicates, single selection,
 * pairing, retagging through the input dialog, unpairing, and that leaving the scan screen stops
 * its timer and receiver.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elvania.and.common.util.CustomInputAlertDialog;
import com.elvania.and.pmt.carloc.ui.CarLocatorDashboard;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.DeviceService;
import com.elvania.and.pmt.service.LifeCycleService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.ui.SetupNewDeviceActivity;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.ui.TripHistoryActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppTest {

	private BluetoothAdapter adapter;

	@Before
	public void carLocatorModule() {
		AppCache.getInstance().getAppConfig(app);
		AppService.changeDebugMode_Setting(app, 1);
		new AppService().updateAppState4ActiveModule(app, 1);
		adapter = BluetoothAdapter.getDefaultAdapter();
		// Running AsyncTasks inline on the calling thread means any work a screen starts is
		// finished before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Opens the screen that the menu item starts, as a user does from the car locator dashboard. */
	private Activity open(int menuId) throws Exception {
		// As in DebugTest, the target screen is rebuilt from the recorded intent because
		// Robolectric does not launch it.
		Activity dashboard = Robolectric.buildActivity(CarLocatorDashboard.class).setup().get();
		shadowOf(dashboard).clickMenuItem(menuId);
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Fakes discovery by broadcasting the named device as ACTION_FOUND. The idle call lets the
	 * screen's receiver run before the caller reads the list.
	 */
	private void found(String address, String name) {
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		idle();
	}

	/**
	 * Draining the looper first lets the ListView lay out its rows; getChildAt counts only
	 * laid-out children and returns null past them.
	 */
	private static View row(Activity activity, int pos) {
		idle();
		return ((ListView) activity.findViewById(R.id.listBluetoothDevices)).getChildAt(pos);
	}

	/**
	 * Joins every logged message with newlines so that contains can search the whole log at once.
	 */
	private String log() {
		StringBuilder all = new StringBuilder();
		new LifeCycleService(app).getAppLifecycleData().forEach(entry -> all.append(entry.getMessage()).append('\n'));
		return all.toString();
	}

	@Test
	public void setupNewDeviceDiscoversListsOnceAndPairsTheSelected() throws Exception {
		// Storing "Known" first lets the test check that an already paired device shows as a
		// disabled row.
		new DeviceService(app).addNewDeviceDetails(adapter.getRemoteDevice("00:11:22:33:44:66"), "Known");
		Activity activity = open(R.id.menu_configureNewDevice);
		// Bluetooth starts off in the shadow, so the screen asks to enable it and still starts
		// discovery.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		assertTrue(adapter.isDiscovering());
		shadowOf(adapter).setEnabled(true);

		// The same address found twice gives one row, so Car and Known make 2 rows, not 3.
		found("00:11:22:33:44:55", "Car");
		found("00:11:22:33:44:55", "Car");
		found("00:11:22:33:44:66", "Known");
		ListView list = activity.findViewById(R.id.listBluetoothDevices);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Car", ((TextView) row(activity, 0).findViewById(R.id.txtDeviceItem)).getText().toString());
		assertTrue(row(activity, 0).isEnabled());
		assertFalse(row(activity, 1).isEnabled());

		// With nothing selected, pairing only shows a toast; once row 0 is picked, pairing logs
		// "DB: Car connected".
		activity.findViewById(R.id.btnPairDevice).performClick();
		assertEquals(app.getString(R.string.errorNoDeviceSelected), ShadowToast.getTextOfLatestToast());
		row(activity, 0).performClick();
		activity.findViewById(R.id.btnPairDevice).performClick();
		assertTrue(log().contains("DB: Car connected"));
		// Stopping the scan ends discovery before the test returns.
		activity.findViewById(R.id.btnStopDeviceScan).performClick();
	}

	@Test
	public void scanAndStopButtonsStartAndEndDiscovery() throws Exception {
		Activity activity = open(R.id.menu_configureNewDevice);
		View scan = activity.findViewById(R.id.btnDeviceScan), stop = activity.findViewById(R.id.btnStopDeviceScan);
		// The screen opens already scanning, so only the stop button shows.
		assertEquals(View.GONE, scan.getVisibility());
		stop.performClick();
		assertFalse(adapter.isDiscovering());
		assertEquals(View.VISIBLE, scan.getVisibility());
		assertEquals(View.GONE, stop.getVisibility());
		// A device found after stopping is not listed; once scan is pressed again, the same device
		// adds one row.
		found("00:11:22:33:44:55", "Car");
		assertEquals(0, ((ListView) activity.findViewById(R.id.listBluetoothDevices)).getAdapter().getCount());

		scan.performClick();
		assertTrue(adapter.isDiscovering());
		assertEquals(View.VISIBLE, stop.getVisibility());
		found("00:11:22:33:44:55", "Car");
		assertEquals(1, ((ListView) activity.findViewById(R.id.listBluetoothDevices)).getAdapter().getCount());
		// Listing a device does not select it, so pairing still shows the no-selection toast.
		stop.performClick();
		activity.findViewById(R.id.btnPairDevice).performClick();
		assertEquals(app.getString(R.string.errorNoDeviceSelected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pairedDevicesListedByTagRetaggedAndUnpaired() throws Exception {
		shadowOf(adapter).setEnabled(true);
		DeviceService devices = new DeviceService(app);
		devices.addNewDeviceDetails(adapter.getRemoteDevice("00:11:22:33:44:55"), "My car");
		devices.addNewDeviceDetails(adapter.getRemoteDevice("00:11:22:33:44:66"), "Phone");
		Activity activity = open(R.id.menu_deviceList);
		// Rows show the stored tag, not the device name.
		assertEquals("My car", ((TextView) row(activity, 0).findViewById(R.id.txtDeviceItem)).getText().toString());
		activity.findViewById(R.id.btnConnectDevice).performClick();
		assertEquals(app.getString(R.string.errorNoDeviceSelected), ShadowToast.getTextOfLatestToast());

		row(activity, 1).performClick();
		activity.findViewById(R.id.btnEditDeviceTag).performClick();
		// Edit starts CustomInputAlertDialog for a result. Returning RESULT_OK with "InputText"
		// set to "Van" retags row 1 in place.
		ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CustomInputAlertDialog.class.getName(), dialog.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent().putExtra("InputText", "Van"));
		assertEquals("Van", ((TextView) row(activity, 1).findViewById(R.id.txtDeviceItem)).getText().toString());

		activity.findViewById(R.id.btnConnectDevice).performClick();
		// Connecting logs a message ending in " connected"; unpairing then removes both the row
		// and the stored record for the 66 address.
		assertTrue(log().contains(" connected"));
		activity.findViewById(R.id.btnUnPairDevice).performClick();
		assertEquals(1, ((ListView) activity.findViewById(R.id.listBluetoothDevices)).getAdapter().getCount());
		assertFalse(DatabaseManager.getInstance(app).getDeviceDBHandler().isBluetoothDeviceExists("00:11:22:33:44:66"));

		// A reopened list starts with no selection, so connect shows the toast again.
		activity = open(R.id.menu_deviceList);
		activity.findViewById(R.id.btnConnectDevice).performClick();
		assertEquals(app.getString(R.string.errorNoDeviceSelected), ShadowToast.getTextOfLatestToast());
		// With 55 also deleted straight from the database, the new screen lists nothing. Unpair
		// then reports the device as not available rather than unselected.
		DatabaseManager.getInstance(app).getDeviceDBHandler().deleteDeviceDetail("00:11:22:33:44:55");
		open(R.id.menu_deviceList).findViewById(R.id.btnUnPairDevice).performClick();
		assertEquals(app.getString(R.string.errorDeviceNotAvailable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceAndTripListsKeepOneSelection() throws Exception {
		Activity setup = open(R.id.menu_configureNewDevice);
		found("00:11:22:33:44:55", "Car");
		found("00:11:22:33:44:66", "Phone");
		// Picking row 1 unchecks row 0, so at most one row is checked; pressing the checked box
		// again clears the selection entirely.
		row(setup, 0).performClick();
		row(setup, 1).performClick();
		assertFalse(((CheckBox) row(setup, 0).findViewById(R.id.checkBox)).isChecked());
		assertTrue(((CheckBox) row(setup, 1).findViewById(R.id.checkBox)).isChecked());
		row(setup, 1).findViewById(R.id.checkBox).performClick();
		setup.findViewById(R.id.btnPairDevice).performClick();
		assertEquals(app.getString(R.string.errorNoDeviceSelected), ShadowToast.getTextOfLatestToast());
		setup.findViewById(R.id.btnStopDeviceScan).performClick();

		new DeviceService(app).addNewDeviceDetails(adapter.getRemoteDevice("00:11:22:33:44:55"), "Car");
		new DeviceService(app).addNewDeviceDetails(adapter.getRemoteDevice("00:11:22:33:44:66"), "Phone");
		Activity paired = open(R.id.menu_deviceList);
		// The paired list follows the same single-selection rule whether a row or its checkbox is
		// pressed.
		row(paired, 0).performClick();
		row(paired, 1).findViewById(R.id.checkBox).performClick();
		assertFalse(((CheckBox) row(paired, 0).findViewById(R.id.checkBox)).isChecked());
		assertTrue(((CheckBox) row(paired, 1).findViewById(R.id.checkBox)).isChecked());

		new AppService().updateAppState4ActiveModule(app, 2);
		TripService trips = new TripService(app);
		// Two trips are created and ended before the history screen opens, so it lists two
		// finished rows.
		long first = trips.createNewTrip("T", "First");
		trips.endLastActiveTrip("T");
		long second = trips.createNewTrip("T", "Second");
		trips.endLastActiveTrip("T");
		Activity history = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
		history.findViewById(R.id.btnDeleteTrackHistory).performClick();
		ListView list = history.findViewById(R.id.listViewTripHistory);
		// Each click is followed by idle so the list refreshes its check boxes before the next row
		// is read.
		idle();
		list.getChildAt(0).performClick();
		idle();
		list.getChildAt(1).performClick();
		idle();
		// Picking row 1 cleared row 0, so the report opens for the trip shown in row 1.
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.checkBoxTrip)).isChecked());
		history.findViewById(R.id.btnTrackReport).performClick();
		Intent report = shadowOf(history).getNextStartedActivity();
		assertEquals(SummaryReportActivity.class.getName(), report.getComponent().getClassName());
		String picked = ((TextView) list.getChildAt(1).findViewById(R.id.txtViewTripName)).getText().toString();
		// Row order is not fixed here, so the expected id is chosen by the name shown in row 1.
		assertEquals(picked.equals("First") ? first : second, report.getIntExtra("TripId", 0));

		// With the first trip deleted and the screen rebuilt, two presses on delete with nothing
		// picked show a fixed toast.
		trips.deleteTrackHistory((int) first);
		history = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
		history.findViewById(R.id.btnDeleteTrackHistory).performClick();
		history.findViewById(R.id.btnDeleteTrackHistory).performClick();
		assertEquals("Please Select The Track", ShadowToast.getTextOfLatestToast());
	}

	private static boolean checked(Activity activity, int pos) {
		return ((CheckBox) row(activity, pos).findViewById(R.id.checkBox)).isChecked();
	}

	@Test
	public void selectionKeptWhenMoreAreFoundAndClearedByUnpair() throws Exception {
		Activity setup = open(R.id.menu_configureNewDevice);
		found("00:11:22:33:44:55", "Car");
		row(setup, 0).performClick();
		// Row 0 stays checked after a second device is found, so new rows do not reset the
		// selection.
		found("00:11:22:33:44:66", "Phone");
		assertTrue(checked(setup, 0));
		setup.findViewById(R.id.btnStopDeviceScan).performClick();

		shadowOf(adapter).setEnabled(true);
		// Three paired devices make sure a row still sits at position 1 after the middle one is
		// unpaired.
		for (String tag : new String[] {"55", "66", "77"})
			new DeviceService(app).addNewDeviceDetails(adapter.getRemoteDevice("00:11:22:33:44:" + tag), tag);
		Activity paired = open(R.id.menu_deviceList);
		row(paired, 1).performClick();
		paired.findViewById(R.id.btnUnPairDevice).performClick();
		// The row that moves into position 1 is unchecked and connect shows the toast, so
		// unpairing clears the selection.
		assertFalse(checked(paired, 1));
		paired.findViewById(R.id.btnConnectDevice).performClick();
		assertEquals(app.getString(R.string.errorNoDeviceSelected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheScanEndsItsTimerAndReceiver() throws Exception {
		ActivityController<SetupNewDeviceActivity> setup = Robolectric.buildActivity(SetupNewDeviceActivity.class).setup();
		// The private timer is read before destroy because the test needs it after the activity is
		// gone.
		Timer timer = ReflectionHelpers.getField(setup.get(), "timer");
		setup.pause().stop().destroy();
		found("00:11:22:33:44:55", "Car");
		assertEquals(0, ((ListView) setup.get().findViewById(R.id.listBluetoothDevices)).getAdapter().getCount());
		// The found device is not listed, so the destroyed screen no longer handles discovery.
		// java.util.Timer throws IllegalStateException from schedule once cancelled, which shows
		// that leaving the screen cancelled it.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() { public void run() {} }, 1));
	}
}
