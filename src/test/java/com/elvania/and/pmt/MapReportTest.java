/*
 * Tests of NavigationActivity as history report and live map, plus helpers the other test classes
 * reuse. trip() writes a "T" trip row and its fixes, then resets the cached app state; fixes()
 * reads five packed doubles per fix; map() reaches the map through the map fragment. Setup runs
 * AsyncTasks inline, loads configs, sets navigation mode 1 and a blue route colour. The tests
 * check the drawn route and markers, seek-bar replay, buttons, marker taps, live refresh, and that
 * the replay timer stops when the screen is left.
 */
package com.elvania.and.pmt;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.ui.ImageThumbnailActivity;
import com.elvania.and.pmt.ui.NavigationActivity;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.FileData;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.and.pmt.vo.TripData;
import com.elvania.pmt.tracktrail.ui.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapReportTest extends AppTest {

	/**
	 * A base time in milliseconds; offsets such as T + 10_000 mean 10 s after the trip starts.
	 */
	static final long T = 1_000_000_000L;

	@Before
	public void setUp() {
		// AsyncTasks run on the calling thread, so loading and drawing finish inside setup().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppService.getAppConfigs(app);
		AppService.changeNavigationMode_Setting(app, 1);
		// The polyline colour is later asserted against this blue.
		AppService.changeRouteColor_Setting(app, Color.BLUE);
	}

	/** A "T" trip (end 0: the active one) with its fixes. */
	static int trip(long start, long end, double... fixes) {
		TripData trip = new TripData();
		trip.setStartTime(start);
		trip.setEndTime(end);
		trip.setTripType("T");
		trip.setTripTag("Track");
		// The id comes back as long and is narrowed to int, the type the intents carry.
		int id = (int) DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getTripDBHandler().createNewTrip(trip);
		fixes(id, fixes);
		// Runs after the rows are written, so screens opened afterwards do not work from state
		// cached before this trip existed.
		AppCache.getInstance().resetAppState();
		return id;
	}

	/** Good fixes of a trip, each given as lat, lon, altitude, time, speed. */
	static void fixes(int tripId, double... fixes) {
		// Stride of five: for example 10, 20, 0, T + 10_000, 1 gives lat 10, lon 20, altitude 0,
		// time T + 10 s and speed 1. An empty array writes nothing, and a length that isn't a
		// multiple of five overruns the array.
		for (int i = 0; i < fixes.length; i += 5) {
			LocationData fix = new LocationData();
			fix.setTripId(tripId);
			fix.setLattitude(fixes[i]);
			fix.setLongitude(fixes[i + 1]);
			fix.setAltitude(fixes[i + 2]);
			fix.setCreateDate((long) fixes[i + 3]);
			fix.setSpeed((float) fixes[i + 4]);
			// Every fix gets the same accuracy 5 and 8 satellites.
			fix.setAccuracy(5);
			fix.setNumOfSatellites(8);
			DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getLocationDBHandler().saveNewLocationData(fix);
		}
	}

	private ActivityController<NavigationActivity> open(int tripId, boolean isHistory) {
		Intent intent = new Intent(app, NavigationActivity.class).putExtra("TripId", tripId).putExtra("isHistory", isHistory);
		// setup() drives the screen through create, start and resume, so the map is drawn before
		// the controller is returned.
		return Robolectric.buildActivity(NavigationActivity.class, intent).setup();
	}

	static GoogleMap map(NavigationActivity activity) {
		// The map is found by its fragment id in the layout.
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void historyMapDrawsRouteMarkersAndReplays() throws Exception {
		// Three fixes at lat 10, 11, 12, taken 10, 20 and 30 s after start, and an end 100 s after
		// start.
		int trip = trip(T, T + 100_000, 10, 20, 0, T + 10_000, 1, 11, 21, 0, T + 20_000, 1, 12, 22, 0, T + 30_000, 1);
		FileData photo = new FileData();
		photo.setFileName("p.jpg");
		photo.setTripId(trip);
		// Location id 2 is the second fix, so the photo marker must sit at lat 11.
		photo.setLocationId(2);
		DatabaseManager.getInstance(app).getFileMasterDBHandler().createNewFile(photo);
		// With this setting at 0 the photo marker is drawn, as the three-marker count below shows.
		AppService.changeTagPhotosOnMap_Setting(app, 0);
		SummaryReportActivity summary = Robolectric.buildActivity(SummaryReportActivity.class,
				new Intent(app, SummaryReportActivity.class).putExtra("TripId", trip)).setup().get();
		summary.findViewById(R.id.btnShowMap).performClick();
		// The map opened from the summary's show-map button is built from the intent that button
		// started.
		NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class,
				shadowOf(summary).getNextStartedActivity()).setup().get();
		GoogleMap map = map(activity);

		List<Polyline> lines = map.getPolylines();
		assertEquals(1, lines.size());
		assertEquals(Color.BLUE, lines.get(0).getColor());
		assertEquals(3, lines.get(0).getPoints().size());
		List<Marker> markers = map.getMarkers();
		// Marker order: the photo marker titled "2" first, then the start marker at the first fix
		// and the end marker at the last fix.
		assertEquals(3, markers.size());
		assertEquals("2", markers.get(0).getTitle());
		assertEquals(11, markers.get(0).getPosition().latitude, 0);
		assertEquals(R.drawable.green_marker_s, markers.get(1).getIcon().getResourceId());
		assertEquals(10, markers.get(1).getPosition().latitude, 0);
		assertEquals(R.drawable.green_marker_e, markers.get(2).getIcon().getResourceId());
		assertEquals(12, markers.get(2).getPosition().latitude, 0);

		// seek bar: before the first fix, the next fix at or after the time, past the last fix
		SeekBar seekBar = activity.findViewById(R.id.seekBar1);
		// Pairs of progress and expected lat, over the 100 s trip: 15 is T + 15 s and the next fix
		// is at T + 20 s, lat 11; 20 hits that fix exactly; 25 moves on to T + 30 s, lat 12; 0 is
		// before every fix, giving lat 10; 100 is past the last fix, giving lat 12.
		int[][] progressToFix = {{15, 11}, {0, 10}, {25, 12}, {20, 11}, {100, 12}};
		for (int[] step : progressToFix) {
			seekBar.setProgress(step[0]);
			// The seek marker is the fourth marker, and the count stays at 4, so moving the bar
			// moves this marker rather than adding one; the camera follows it.
			Marker seek = map.getMarkers().get(3);
			assertEquals(step[1], seek.getPosition().latitude, 0);
			assertEquals(step[1], map.getCameraPosition().target.latitude, 0);
			assertEquals(4, map.getMarkers().size());
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imagePreviewLayout).getVisibility());
		long lastFix = T + 30_000;
		// After progress 100 the time label shows the last fix's time in HH:mm:ss in the default
		// zone.
		assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date(lastFix)), ((TextView) activity.findViewById(R.id.textViewThumbTime)).getText().toString());

		Button play = activity.findViewById(R.id.btnPlayAndStop);
		// Next at 100 stays at 100, leaves the button reading "Play" and hides the preview;
		// previous then steps one unit back to 99.
		activity.findViewById(R.id.btnNext).performClick();
		assertEquals(100, seekBar.getProgress());
		assertEquals("Play", play.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.imagePreviewLayout).getVisibility());
		activity.findViewById(R.id.btnPrevious).performClick();
		assertEquals(99, seekBar.getProgress());
		activity.findViewById(R.id.btnNext).performClick();
		assertEquals(100, seekBar.getProgress());

		Button mapType = activity.findViewById(R.id.btnMapView);
		// Each click switches the map type, and the button then names the other type.
		mapType.performClick();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertEquals("Map", mapType.getText().toString());
		mapType.performClick();
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		assertEquals("Sattelite", mapType.getText().toString());

		// clickMarker is not public, so it is invoked by reflection to stand for a tap on the
		// photo marker.
		Method click = GoogleMap.class.getDeclaredMethod("clickMarker", Marker.class);
		click.setAccessible(true);
		click.invoke(map, markers.get(0));
		// The tap opens the thumbnails of this trip, filtered by the marker's location id 2.
		Intent photos = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageThumbnailActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals(trip, photos.getIntExtra("TripId", 0));
		assertEquals(2, photos.getIntExtra("LocationId", 0));
		assertTrue(photos.getBooleanExtra("isPhotoByLocation", false));

		// Play and pause alternate the button text.
		play.performClick();
		assertEquals("Pause", play.getText().toString());
		play.performClick();
		assertEquals("Play", play.getText().toString());
	}

	@Test
	public void liveMapOpensOnActiveTrackAndRefreshes() {
		// With no trip at all, the live map opens empty and stays open.
		ActivityController<NavigationActivity> empty = open(0, false);
		assertTrue(map(empty.get()).getMarkers().isEmpty());
		assertFalse(empty.get().isFinishing());
		// The empty screen is torn down before the next one is opened.
		empty.pause().stop().destroy();

		// End time 0 makes this the active trip; the live map is opened with trip id 0 and has to
		// find it.
		int trip = trip(T, 0, 10, 20, 0, T + 10_000, 1, 11, 21, 0, T + 20_000, 1);
		NavigationActivity activity = open(0, false).get();
		GoogleMap map = map(activity);
		assertEquals(2, map.getPolylines().get(0).getPoints().size());
		Marker car = map.getMarkers().get(0);
		// The car icon marks the first fix, at lat 10.
		assertEquals(R.drawable.mycar, car.getIcon().getResourceId());
		assertEquals(10, car.getPosition().latitude, 0);

		// A fix added after opening appears once the main looper has run 20 s of posted work, so
		// the refresh comes within that time.
		fixes(trip, 12, 22, 0, T + 30_000, 1);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(3, map.getPolylines().get(0).getPoints().size());
	}

	/** The replay timer no longer steps the seek bar. */
	private static void assertStill(SeekBar seekBar) throws InterruptedException {
		// Runs posted work before and after a real 1.5 s wait, so any timer tick in that time
		// would have moved the bar.
		shadowOf(getMainLooper()).idle();
		int progress = seekBar.getProgress();
		Thread.sleep(1500);
		shadowOf(getMainLooper()).idle();
		assertEquals(progress, seekBar.getProgress());
	}

	@Test
	public void replayStopsWhenLeftTwiceOrStoppedAfterLongPress() throws Exception {
		int trip = trip(T, T + 100_000, 10, 20, 0, T + 10_000, 1, 11, 21, 0, T + 20_000, 1);
		ActivityController<NavigationActivity> controller = open(trip, true);
		NavigationActivity activity = controller.get();
		SeekBar seekBar = activity.findViewById(R.id.seekBar1);
		View play = activity.findViewById(R.id.btnPlayAndStop);
		play.performClick();
		// Pausing twice must stop a running replay, even with a resume between the two pauses.
		controller.pause().resume().pause();
		assertStill(seekBar);

		controller.resume();
		View next = activity.findViewById(R.id.btnNext);
		// A touch-up event, dispatched after each long press to release the button.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		// A long press on next and its release, then play, a jump to 50 and another long press and
		// release; after that the bar must not move.
		next.performLongClick();
		next.dispatchTouchEvent(up);
		play.performClick();
		seekBar.setProgress(50);
		next.performLongClick();
		next.dispatchTouchEvent(up);
		assertStill(seekBar);
	}
}
