/*
 * Runs the recording flow under Robolectric: a track is started from the dashboard, refused with a
 * toast when GPS is off, and simulated locations reach LocationCaptureService through the shadow
 * LocationManager. It covers the satellite filter, the rename after enough accepted locations, and
 * pause, resume and stop from the summary and dashboard. It also checks how running time adds to
 * the trip's total duration and a resume attempt with the GPS provider gone. AsyncTask work runs
 * inline by default; one test uses a worker thread.
 */
package com.elvania.and.pmt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.elvania.and.pmt.app.service.LocationCaptureService;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.service.AndroidServiceManager;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.ui.ToolbarHandler;
import com.elvania.and.pmt.ui.TrackTrailDashboard;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.AppState;
import com.elvania.and.pmt.vo.TripData;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import geocode.GeocodeStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start a track, record GPS fixes, pause/resume/stop; the filter, rename and duration rules. */
@Config(shadows = TrackRecordingTest.Target29LocationManager.class)
public class TrackRecordingTest extends AppTest {

	/** The app targets SDK 29, where a device still takes GpsStatus listeners; Robolectric's shadow refuses them on SDK 35. */
	@Implements(LocationManager.class)
	public static class Target29LocationManager extends ShadowLocationManager {
		@Implementation
		protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
			return true;
		}

		@Implementation
		protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		}
	}

	@Before
	public void runTasksInline() {
		// AsyncTask background work runs on the calling thread, so the app's tasks finish inside
		// the click or idle() that starts them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void pauseTimeIsStored() {
		state();
		// A negative pause time written through the DB handler reads back unchanged, sign
		// included.
		DatabaseManager.getInstance(app).getAppStateDBHandler().updateAppState4ActiveTripPauseTime(-60000L);
		assertEquals(-60000L, AppService.getAppState(app).getActiveTripTimeWhenStopped());
	}

	private AppState state() {
		return AppCache.getInstance().getAppState(app);
	}

	/** Starts a track from the dashboard's button, as the user does. */
	private TrackTrailDashboard startFromDashboard() {
		TrackTrailDashboard dashboard = Robolectric.buildActivity(TrackTrailDashboard.class).setup().get();
		// idle() after the click lets the start work finish before the caller asserts.
		dashboard.findViewById(R.id.btnStartTrip).performClick();
		idle();
		return dashboard;
	}

	@Test
	public void startTrackNeedsGpsAndCreatesRunningTrack() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, start shows the warning, leaves the active trip id at 0 and starts no
		// service.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		startFromDashboard();
		assertEquals(app.getString(R.string.logGpsDisabledWarningMsg), ShadowToast.getTextOfLatestToast());
		assertEquals(0, state().getActiveTripId());
		assertNull(shadowOf(app).getNextStartedService());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The default name is "Track" plus day, month, hour and minute; taking it before and after
		// the start lets a minute change during the start still match.
		SimpleDateFormat minute = new SimpleDateFormat("ddMMMHHmm");
		String before = "Track" + minute.format(new Date());
		TrackTrailDashboard dashboard = startFromDashboard();
		String after = "Track" + minute.format(new Date());
		TripData trip = new TripService(app).getTripData(state().getActiveTripId());
		assertEquals("T", trip.getTripType());
		assertTrue(trip.getTripTag().equals(before) || trip.getTripTag().equals(after));
		// "STR" marks a running trip; navigation mode becomes 1 and the capture service is
		// requested.
		assertEquals("STR", state().getActiveTripStatus());
		assertEquals(1, AppCache.getInstance().getAppConfig(app).getNavigationMode());
		assertEquals(LocationCaptureService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The dashboard restarts itself, and that new dashboard forwards to the summary because a
		// track is now active.
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(TrackTrailDashboard.class.getName(), next.getComponent().getClassName());
		TrackTrailDashboard again = Robolectric.buildActivity(TrackTrailDashboard.class, next).setup().get();
		assertEquals(SummaryReportActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** A fix as the GPS hands it on; satellites 0 leaves the count out. */
	private static Location fix(double lat, float speed, int satellites) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(10);
		location.setAccuracy(5);
		location.setSpeed(speed);
		// Both wall time and elapsed realtime are set to now, so the location counts as current by
		// either clock.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// With satellites 0 no extras bundle is set, so the "satellites" key is absent rather than
		// 0.
		if (satellites > 0) {
			Bundle extras = new Bundle();
			extras.putInt("satellites", satellites);
			location.setExtras(extras);
		}
		return location;
	}

	/** Runs the capture service the app asked for last and feeds it the given fixes. */
	private ServiceController<LocationCaptureService> capture(Location... fixes) {
		// The service is built from the intent the app last passed to startService;
		// getNextStartedService removes that intent, so one start request serves one capture call.
		ServiceController<LocationCaptureService> service = Robolectric.buildService(LocationCaptureService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		feed(fixes);
		return service;
	}

	private void feed(Location... fixes) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (Location location : fixes) {
			// Each location goes to the listeners registered with the shadow; idle() then runs the
			// queued work before anything is counted.
			shadowOf(lm).simulateLocation(location);
		}
		idle();
	}

	private String trackName() {
		return new TripService(app).getTripData(state().getActiveTripId()).getTripTag();
	}

	private int storedFixes() {
		return new LocationService(app).getLocationListFromAppDB("C").size();
	}

	@Test
	public void capturedFixesAreStoredForActiveTrack() {
		startFromDashboard();
		// Two moving locations with 8 satellites both land on the active trip.
		capture(fix(50.0, 3, 8), fix(50.001, 3, 8));
		assertEquals(2, new LocationService(app).getLastLocationList4ActiveTrip(app, false).size());
	}

	@Test
	public void satelliteFilterAndRenameOnEleventhAcceptedFix() throws Exception {
		GeocodeStubServer geocoder = new GeocodeStubServer(0);
		geocoder.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The proxy properties send the JVM's plain HTTP requests to the GeocodeStubServer on its
		// reported port; finally clears them and stops it so later tests are unaffected.
		System.setProperty("http.proxyPort", String.valueOf(geocoder.getPort()));
		try {
			startFromDashboard();
			String dateName = trackName();
			// moving without satellites: dropped; standing without satellites: kept
			ServiceController<LocationCaptureService> service = capture(fix(50, 3, 0), fix(50, 0, 0));
			assertEquals(1, storedFixes());
			// Calling the service's gpsStatusListener by hand delivers a satellite status event;
			// after it, a moving location without a satellite count is kept, taking the count from
			// 1 to 2.
			service.get().gpsStatusListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
			feed(fix(50.001, 3, 0));
			assertEquals(2, storedFixes());
			// i from 2 to 9 adds eight accepted locations, ten in all counting the standing one,
			// and the date name stays.
			for (int i = 2; i < 10; i++) {
				feed(fix(50 + i / 1000.0, 3, 8));
			}
			assertEquals(dateName, trackName());
			// The eleventh accepted location renames the track to "Lat 51.5000, Lng 10.0000".
			feed(fix(51.5, 3, 8));
			assertEquals("Lat 51.5000, Lng 10.0000", trackName());

			// name format "D" keeps the name, also after the restart has reset the count
			AppService.changeTrackNameGeneration_Setting(app, "D");
			service.destroy();
			// Issues a new start request, which capture() then takes with no locations.
			new AndroidServiceManager(app).locationCaptureService_start();
			capture();
			for (int i = 0; i < 12; i++) {
				feed(fix(52 + i / 1000.0, 3, 8));
			}
			assertEquals("Lat 51.5000, Lng 10.0000", trackName());
			assertEquals(23, storedFixes());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			geocoder.stop();
		}
	}

	private void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	private String stoppedService() {
		// getNextStoppedService takes the oldest stop request, so each call checks the next stop
		// in order.
		return shadowOf(app).getNextStoppedService().getComponent().getClassName();
	}

	@Test
	public void pauseResumeAndStopFromFooterAndDashboard() {
		startFromDashboard();
		int id = state().getActiveTripId();
		// Clears the initial start request, so the check after resume sees only the service resume
		// starts.
		shadowOf(app).clearStartedServices();
		// Two locations 0.01 degrees of latitude apart at 3 m/s: the paused summary shows about
		// 1.11 km as 0.69 miles, and 3 m/s as 6.71 miles/hr.
		new LocationService(app).saveLocationData(fix(50.0, 3, 8), 8);
		new LocationService(app).saveLocationData(fix(50.01, 3, 8), 8);
		SummaryReportActivity summary = Robolectric.buildActivity(SummaryReportActivity.class,
				new Intent(app, SummaryReportActivity.class).putExtra("TripId", id)).setup().get();
		Button startPause = summary.findViewById(R.id.btnTripStartPause);
		assertEquals("Pause", startPause.getText().toString());
		// Pause stores "PAUSED", stops the capture service and relabels the button Resume; the
		// summary then starts a new summary activity.
		startPause.performClick();
		idle();
		assertEquals("PAUSED", state().getActiveTripStatus());
		assertEquals(LocationCaptureService.class.getName(), stoppedService());
		assertEquals("Resume", startPause.getText().toString());
		SummaryReportActivity paused = Robolectric.buildActivity(SummaryReportActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
		assertEquals("0.69 miles", ((TextView) paused.findViewById(R.id.textviewTotalDistance)).getText().toString());
		assertEquals("6.71 miles/hr", ((TextView) paused.findViewById(R.id.textviewMaxSpeed)).getText().toString());
		// Resume stores "STR" again and starts the capture service.
		startPause.performClick();
		idle();
		assertEquals("STR", state().getActiveTripStatus());
		assertEquals(LocationCaptureService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		TrackTrailDashboard dashboard = Robolectric.buildActivity(TrackTrailDashboard.class).setup().get();
		// Start on the dashboard while a track runs asks a question; answering no keeps the same
		// active trip.
		dashboard.findViewById(R.id.btnStartTrip).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(id, state().getActiveTripId());

		// Stop with confirm clears the status to null, gives the trip an end time, stops the
		// service, relabels the footer "Start Track" and hides Stop.
		summary.findViewById(R.id.btnTripStop).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(state().getActiveTripStatus());
		assertTrue(new TripService(app).getTripData(id).getEndTime() > 0);
		assertEquals(LocationCaptureService.class.getName(), stoppedService());
		assertEquals("Start Track", startPause.getText().toString());
		assertEquals(android.view.View.GONE, summary.findViewById(R.id.btnTripStop).getVisibility());
	}

	private long duration(int id) {
		return new TripService(app).getTripData(id).getTotalDuration();
	}

	/**
	 * Moves the active trip's stored start time back by millis, so that much running time appears
	 * to have passed without waiting.
	 */
	private void startedAgo(long millis) {
		new AppService().updateAppState4ActiveTripStartTime(app, new Date().getTime() - millis);
	}

	@Test
	public void runningTimeIsAddedOnPauseAndRunningStopOnly() {
		TrackTrailDashboard dashboard = startFromDashboard();
		ToolbarHandler toolbar = new ToolbarHandler(dashboard, dashboard);
		int id = state().getActiveTripId();
		startedAgo(60000);
		new AppService().updateAppState4CurrentChronometerBaseValue(app, SystemClock.elapsedRealtime() - 90000);
		// On a running track the start button pauses: about 60000 ms from the start time goes into
		// the total, and the stored stopped value is base minus now, about -90000.
		toolbar.onClickOfStartTripButton();
		idle();
		long paused = duration(id);
		assertTrue(paused >= 60000 && paused < 65000);
		long stopped = state().getActiveTripTimeWhenStopped();
		assertTrue(stopped <= -90000 && stopped > -91000);
		// Time passing while paused must not count: resuming leaves the total unchanged, sets the
		// chronometer base to now plus the stored negative value within 1000 ms, and resets the
		// start time to now.
		startedAgo(600000);
		toolbar.onClickOfStartTripButton();
		idle();
		assertEquals(paused, duration(id));
		assertEquals(stopped, state().getCurrentChronometerBaseValue() - SystemClock.elapsedRealtime(), 1000);
		assertTrue(new Date().getTime() - state().getActiveTripStartTime() < 5000);
		startedAgo(30000);
		// Stopping while running adds the 30000 ms since resume and resets the stopped value to 0.
		toolbar.onClickOfStopTripButton();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(duration(id) - paused >= 30000 && duration(id) - paused < 35000);
		assertEquals(0, state().getActiveTripTimeWhenStopped());

		toolbar.onClickOfStartTripButton();
		idle();
		id = state().getActiveTripId();
		// A new track is paused at once; with its start moved 600000 ms back, stopping while
		// paused adds nothing but still sets an end time.
		toolbar.onClickOfStartTripButton();
		idle();
		paused = duration(id);
		startedAgo(600000);
		toolbar.onClickOfStopTripButton();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(paused, duration(id));
		assertTrue(new TripService(app).getTripData(id).getEndTime() > 0);
	}

	@Test
	public void resumeWithoutGpsProviderWarnsAndStaysPaused() throws Exception {
		TrackTrailDashboard dashboard = startFromDashboard();
		ToolbarHandler toolbar = new ToolbarHandler(dashboard, dashboard);
		toolbar.onClickOfStartTripButton();
		idle();
		// Drops the activity the pause started, so the final null check sees only what resume
		// would start.
		shadowOf(dashboard).clearNextStartedActivities();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is given null properties; the toast below shows the app then treats it
		// as disabled.
		shadowOf(lm).setProviderProperties(LocationManager.GPS_PROVIDER, null);
		// the task's work runs on a worker thread, as on a device
		ExecutorService worker = Executors.newSingleThreadExecutor();
		// shutdown and awaitTermination wait up to 10 s for the resume task's background part
		// before idle() runs what it posted back, so the toast exists when checked.
		ShadowPausedAsyncTask.overrideExecutor(worker);
		toolbar.onClickOfStartTripButton();
		worker.shutdown();
		worker.awaitTermination(10, TimeUnit.SECONDS);
		idle();
		assertEquals(app.getString(R.string.logGpsDisabledWarningMsg), ShadowToast.getTextOfLatestToast());
		// Resume is refused: the track stays PAUSED and no activity starts.
		assertEquals("PAUSED", state().getActiveTripStatus());
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}
}
