/*
 * Checks the trip summary screen and the AndroidAppUtil formatters under Robolectric. Helpers
 * write a trip and its location fixes straight through the DatabaseManager handlers, open
 * SummaryReportActivity on that trip id and read its text views. Each expected string is the
 * stored data run through the unit chosen with AppService. Further tests drive renaming and
 * deleting through the screen's dialogs, the live view of an active trip, and which stored fixes
 * the trip location query keeps.
 */
package com.elvania.and.pmt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.common.util.CustomInputAlertDialog;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.tracktrail.service.TrackTrailApplicationService;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.ui.TripHistoryActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.and.pmt.vo.TripData;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Summary report, rename and delete; the location query's filters and the unit formats. */
public class TrackReportTest extends AppTest {

	/**
	 * An hour before now, so a 10-minute trip from here has ended and its fixes lie in the past.
	 */
	private final long t0 = new Date().getTime() - 3600000;

	@Before
	public void runTasksInline() {
		// Runs each AsyncTask's background work on the calling thread at execute(), so database
		// loads finish in the step that starts them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Stores a completed trip whose duration is end minus start; trip(t0, t0 + 600000) stores
	 * 600000 ms, which the summary shows as "10 minutes".
	 */
	private int trip(long start, long end) {
		TripData trip = new TripData();
		trip.setStartTime(start);
		trip.setEndTime(end);
		trip.setTripTag("Ride");
		trip.setTripType("T");
		trip.setTripStatus("C");
		trip.setTotalDuration(end - start);
		return (int) DatabaseManager.getInstance(app).getTripDBHandler().createNewTrip(trip);
	}

	/**
	 * Longitude is always 10, so the distance between fixes comes only from the latitude change.
	 */
	private void fix(int tripId, long time, double lat, double alt, float speed, float accuracy, int satellites) {
		LocationData data = new LocationData();
		data.setTripId(tripId);
		data.setCreateDate(time);
		data.setLattitude(lat);
		data.setLongitude(10);
		data.setAltitude(alt);
		data.setSpeed(speed);
		data.setAccuracy(accuracy);
		data.setNumOfSatellites(satellites);
		data.setStatus("C");
		DatabaseManager.getInstance(app).getLocationDBHandler().saveNewLocationData(data);
	}

	private SummaryReportActivity summary(int tripId) {
		SummaryReportActivity summary = Robolectric.buildActivity(SummaryReportActivity.class,
				new Intent(app, SummaryReportActivity.class).putExtra("TripId", tripId)).setup().get();
		idle();
		return summary;
	}

	private static String text(SummaryReportActivity summary, int id) {
		return ((TextView) summary.findViewById(id)).getText().toString();
	}

	@Test
	public void summaryShowsFiguresInKmAndMiles() {
		AppCache.getInstance().getAppConfig(app);
		int id = trip(t0, t0 + 600000);
		// The fixes are 0.01° of latitude apart at latitude 50, about 2225 m in all. Altitudes
		// 100, 150 and 90 m give the start, max and min, and 20 m/s is the top speed.
		fix(id, t0 + 1000, 50.00, 100, 10, 5, 8);
		fix(id, t0 + 2000, 50.01, 150, 20, 5, 8);
		fix(id, t0 + 3000, 50.02, 90, 5, 5, 8);
		AppService.changeSpeedReportUnit_Setting(app, "KMHR");
		SummaryReportActivity summary = summary(id);
		assertEquals("Ride", text(summary, R.id.txtViewSummaryTitle));
		assertEquals("2.22 km", text(summary, R.id.textviewTotalDistance));
		assertEquals("10 minutes", text(summary, R.id.textviewTotalDuration));
		// The average uses the trip's stored 10 minutes, not the 2 s between fixes: 2.2246 km × 6
		// ≈ 13.35 km/hr. The maximum is 20 m/s × 3.6 = 72.
		assertEquals("13.35 km/hr", text(summary, R.id.textviewAvgSpeed));
		assertEquals("72 km/hr", text(summary, R.id.textviewMaxSpeed));
		assertEquals(app.getString(R.string.lblStartPointAltitude), text(summary, R.id.textviewLabelCurrentAltitude));
		// Altitude stays in feet even with the km unit: 100 m × 3.2808 = 328.08 ft.
		assertEquals("328.08 ft", text(summary, R.id.textviewCurrentAltitude));
		assertEquals("492.12 ft", text(summary, R.id.textviewMaxAltitude));
		assertEquals("295.27 ft", text(summary, R.id.textviewMinAltitude));

		AppService.changeSpeedReportUnit_Setting(app, "MPH");
		summary = summary(id);
		// The fresh screen converts the same trip: 2.2246 km / 1.609344 ≈ 1.38 miles, and 20 m/s ≈
		// 44.74 miles/hr.
		assertEquals("1.38 miles", text(summary, R.id.textviewTotalDistance));
		assertEquals("8.29 miles/hr", text(summary, R.id.textviewAvgSpeed));
		assertEquals("44.74 miles/hr", text(summary, R.id.textviewMaxSpeed));
	}

	@Test
	public void activeTrackShowsLiveDurationAndRefreshes() {
		AppCache.getInstance().getAppState(app);
		new TrackTrailApplicationService(app).handleStartTrackEvent("Now");
		int id = AppCache.getInstance().getAppState(app).getActiveTripId();
		SummaryReportActivity summary = summary(id);
		assertEquals("Now (Active)", text(summary, R.id.txtViewSummaryTitle));
		// While the trip is active, the fixed duration text is hidden and a running chronometer
		// replaces it.
		assertEquals(View.GONE, summary.findViewById(R.id.textviewTotalDuration).getVisibility());
		Chronometer chronometer = summary.findViewById(R.id.realTimeTotalDurationTimer);
		assertEquals(View.VISIBLE, chronometer.getVisibility());
		Location location = new Location("gps");
		location.setAccuracy(5);
		// Two fixes with accuracy 5 and 8 satellites: one at 0,0, then one 0.01° north at 200 m,
		// about 1106 m apart.
		new LocationService(app).saveLocationData(location, 8);
		location.setLatitude(0.01);
		location.setAltitude(200);
		new LocationService(app).saveLocationData(location, 8);
		// Not shown yet: the open screen picks up the new fixes only after the main looper runs
		// on.
		assertEquals("0 miles", text(summary, R.id.textviewTotalDistance));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(15000, SystemClock.elapsedRealtime() - chronometer.getBase(), 100);
		// No unit is set in this test, and the figures come out in miles: 1106 m ≈ 0.69 miles, 200
		// m ≈ 656.16 ft.
		assertEquals("0.69 miles", text(summary, R.id.textviewTotalDistance));
		assertEquals("656.16 ft", text(summary, R.id.textviewCurrentAltitude));
		// opened again later: the time since the start plus the stored duration
		DatabaseManager.getInstance(app).getTripDBHandler().updateTripDuration(600000, id);
		new AppService().updateAppState4ActiveTripStartTime(app, new Date().getTime() - 120000);
		chronometer = summary(id).findViewById(R.id.realTimeTotalDurationTimer);
		// 600000 stored + 120000 since the start = 720000 ms. The 2 s slack covers mixing the wall
		// clock with elapsedRealtime.
		assertEquals(720000, SystemClock.elapsedRealtime() - chronometer.getBase(), 2000);
	}

	@Test
	public void renameThroughInputDialogAndDeleteAfterYes() {
		int id = trip(t0, t0 + 600000);
		fix(id, t0 + 1000, 50, 100, 10, 5, 8);
		ActivityController<SummaryReportActivity> screen = Robolectric.buildActivity(SummaryReportActivity.class,
				new Intent(app, SummaryReportActivity.class).putExtra("TripId", id)).setup();
		SummaryReportActivity summary = screen.get();
		summary.findViewById(R.id.btnRenameTrack).performClick();
		// The rename button starts the input dialog for a result, and the test builds that dialog
		// from the same intent.
		Intent ask = shadowOf(summary).getNextStartedActivityForResult().intent;
		CustomInputAlertDialog input = Robolectric.buildActivity(CustomInputAlertDialog.class, ask).setup().get();
		input.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please Enter Correct Input", ShadowToast.getTextOfLatestToast());
		assertFalse(input.isFinishing());
		((EditText) input.findViewById(R.id.inputEditText)).setText("Lake loop");
		input.findViewById(R.id.btnSubmit).performClick();
		assertTrue(input.isFinishing());
		// Delivers the dialog's result between pause and resume, the order Android uses when a
		// started activity returns. The new tag must then reach both the database and the title.
		screen.pause();
		shadowOf(summary).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		screen.resume();
		assertEquals("Lake loop", new TripService(app).getTripData(id).getTripTag());
		assertEquals("Lake loop", text(summary, R.id.txtViewSummaryTitle));

		summary.findViewById(R.id.btnDeleteTrack).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(new TripService(app).getTripData(id));
		assertTrue(new LocationService(app).getLocationListFromAppDB(null).isEmpty());
		assertEquals(TripHistoryActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());

		AppCache.getInstance().getAppState(app);
		new TrackTrailApplicationService(app).handleStartTrackEvent("Now");
		summary = summary(AppCache.getInstance().getAppState(app).getActiveTripId());
		assertEquals(View.GONE, summary.findViewById(R.id.btnDeleteTrack).getVisibility());
		assertEquals(View.GONE, summary.findViewById(R.id.btnRenameTrack).getVisibility());
	}

	@Test
	public void locationQueryKeepsGoodFixesWithinTheTripsTime() {
		int id = trip(t0, t0 + 600000);
		int open = trip(t0, 0);
		fix(id, t0, 50, 0, 0, 5, 8);
		// The end-time fix, with accuracy 49 and 6 satellites, still counts. The fixes below, with
		// 5 satellites, accuracy 50, 1 ms before start or 1 ms after end, are dropped.
		fix(id, t0 + 600000, 50, 0, 4, 49, 6);
		fix(id, t0 + 2000, 50, 0, 9, 5, 5);
		fix(id, t0 + 3000, 50, 0, 9, 50, 8);
		fix(id, t0 - 1, 50, 0, 9, 5, 8);
		fix(id, t0 + 600001, 50, 0, 9, 5, 8);
		fix(open, t0 + 9000000, 50, 0, 9, 5, 8);
		LocationService locations = new LocationService(app);
		// Both time bounds are inclusive, so the fixes at t0 and t0 + 600000 are the two kept.
		assertEquals(2, locations.getLastLocationList4Trip(app, id, false).size());
		// With true, only the end-time fix with speed 4 remains.
		assertEquals(4f, locations.getLastLocationList4Trip(app, id, true).get(0).getSpeed(), 0);
		assertEquals(1, locations.getLastLocationList4Trip(app, id, true).size());
		// The open trip, with end 0, has no upper bound, so a fix 2.5 h after its start counts. An
		// unknown id gives an empty list.
		assertEquals(1, locations.getLastLocationList4Trip(app, open, false).size());
		assertTrue(locations.getLastLocationList4Trip(app, 999, false).isEmpty());
	}

	@Test
	public void distanceSpeedElevationAndDurationFormats() {
		AppCache.getInstance().getAppConfig(app);
		AppService.changeSpeedReportUnit_Setting(app, "KMHR");
		// 10 m/s × 3.6 = 36 km/hr. In miles, 10 × 2.23694 ≈ 22.37, and passing false leaves off
		// the unit.
		assertEquals("36 km/hr", AndroidAppUtil.formatSpeed(app, 10, true));
		assertEquals("1.5 km", AndroidAppUtil.formatDistance(app, 1500));
		AppService.changeSpeedReportUnit_Setting(app, "MPH");
		assertEquals("22.37 miles/hr", AndroidAppUtil.formatSpeed(app, 10, true));
		assertEquals("22.37", AndroidAppUtil.formatSpeed(app, 10, false));
		assertEquals("0.93 miles", AndroidAppUtil.formatDistance(app, 1500));
		// 3600 m over one hour is 1 m/s ≈ 2.24 miles/hr. An end time of 0 measures up to now
		// instead, which gives the same result here.
		assertEquals("2.24 miles/hr", AndroidAppUtil.calculateAvgSpeedAndFormatIt(app, 3600, t0, t0 + 3600000, true));
		assertEquals("2.24 miles/hr", AndroidAppUtil.calculateAvgSpeedAndFormatIt(app, 3600, new Date().getTime() - 3600000, 0, true));
		assertEquals(0f, AndroidAppUtil.convertSpeed(10, ""), 0);
		assertEquals("3280.8 ft", AndroidAppUtil.formatElavation(app, 1000, false));
		// With true, the value is scaled by 1/1000 before conversion, so 1000 gives 3.28 ft rather
		// than 3280.8.
		assertEquals("3.28 ft", AndroidAppUtil.formatElavation(app, 1000, true));
		// Durations switch format at a minute, an hour and a day; e.g. 9000000 ms = 2.5 h reads
		// "2.0hrs 30mins ". The expected texts are matched exactly, spacing and trailing spaces
		// included.
		assertEquals("Track less than 1 min", AndroidAppUtil.calculateTotalDuration(0));
		assertEquals("1 minute", AndroidAppUtil.calculateTotalDuration(60000));
		assertEquals("1.5 minutes", AndroidAppUtil.calculateTotalDuration(90000));
		assertEquals("1.0hr 0mins ", AndroidAppUtil.calculateTotalDuration(3600000));
		assertEquals("2.0hrs 30mins ", AndroidAppUtil.calculateTotalDuration(9000000));
		assertEquals("1.0 day 2.0hrs0mins ", AndroidAppUtil.calculateTotalDuration(93600000));
		assertEquals("2.0days 0.0hrs0mins ", AndroidAppUtil.calculateTotalDuration(172800000));
	}
}
