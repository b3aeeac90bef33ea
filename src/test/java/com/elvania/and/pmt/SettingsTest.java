/*
 * Drives the settings screen as a user would, opening it from the dashboard menu, and checks that
 * each radio choice is written to the stored AppConfig at once. The summary report then shows the
 * chosen unit. The screen is reopened to see the saved choices checked. Old database versions are
 * upgraded to see the speed unit and route colour survive. The route colour picker dialog is
 * worked too: after Cancel the colour is red, and moving its second bar to 240 and confirming
 * gives blue.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.ui.AppSettingActivity;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.ui.TrackTrailDashboard;
import com.elvania.and.pmt.vo.AppConfig;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

	/** Opens the settings through the dashboard's menu, as a user does. */
	private Activity settings() {
		// The dashboard's setup menu item is clicked, and the intent it started is fed to a fresh
		// AppSettingActivity, so the settings screen receives exactly the intent the app builds.
		Activity dashboard = Robolectric.buildActivity(TrackTrailDashboard.class).setup().get();
		shadowOf(dashboard).clickMenuItem(R.id.menu_setup);
		return Robolectric.buildActivity(AppSettingActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
	}

	private String summaryUnits(int tripId) {
		// AsyncTask background work runs at once on the test thread instead of a pool, so the
		// report's task is done when the views are read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity summary = Robolectric.buildActivity(SummaryReportActivity.class, new Intent().putExtra("TripId", tripId)).setup().get();
		idle();
		// Returns distance and top speed joined by a space, e.g. "0 miles 0 miles/hr" for a trip
		// with no locations, which exposes only the unit the report chose.
		return ((TextView) summary.findViewById(R.id.textviewTotalDistance)).getText() + " " + ((TextView) summary.findViewById(R.id.textviewMaxSpeed)).getText();
	}

	@Test
	public void settingsShowTheAppAndSaveEachChoiceAtOnceForTheReports() {
		TripService trips = new TripService(app);
		// The trip is created and ended at once, so it holds no locations and its totals are zero;
		// only the unit text can differ between the two reports.
		int trip = (int) trips.createNewTrip("T", "Drive");
		trips.endLastActiveTrip("T");
		Activity settings = settings();
		assertEquals("Track Trail", ((TextView) settings.findViewById(R.id.txtAppTitle)).getText().toString());
		assertEquals("  1.0", ((TextView) settings.findViewById(R.id.txtViewAppVersionCode)).getText().toString());
		assertTrue(((RadioButton) settings.findViewById(R.id.radioBtnMHR)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.radioBtnTrackNameByLocation)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.radioBtnTagPhotoNo)).isChecked());
		assertEquals("0 miles 0 miles/hr", summaryUnits(trip));

		settings.findViewById(R.id.radioBtnKMHR).performClick();
		settings.findViewById(R.id.radioBtnTrackNameByDateTime).performClick();
		settings.findViewById(R.id.radioBtnTagPhotoYes).performClick();
		// Storage is read back while the screen is still open, which proves each choice is saved
		// on the click itself and not when the screen closes.
		AppConfig saved = AppService.getAppConfigs(app);
		assertEquals("KMHR", saved.getSpeedReportUnit());
		assertEquals("D", saved.getTrackNameGenerationFormat());
		// The Yes button stores 0 here, and No stores 1 further down.
		assertEquals(0, saved.getIsTagPhotosOnMap());
		assertEquals("0 km 0 km/hr", summaryUnits(trip));

		// A newly built screen, so the checked buttons come from storage and not from the earlier
		// views.
		settings = settings();
		assertTrue(((RadioButton) settings.findViewById(R.id.radioBtnKMHR)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.radioBtnTrackNameByDateTime)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.radioBtnTagPhotoYes)).isChecked());
		settings.findViewById(R.id.radioBtnMHR).performClick();
		settings.findViewById(R.id.radioBtnTrackNameByLocation).performClick();
		settings.findViewById(R.id.radioBtnTagPhotoNo).performClick();
		saved = AppService.getAppConfigs(app);
		// Choosing the MHR button stores the unit as "MPH".
		assertEquals("MPH", saved.getSpeedReportUnit());
		assertEquals("L", saved.getTrackNameGenerationFormat());
		assertEquals(1, saved.getIsTagPhotosOnMap());
	}

	@Test
	public void settingsOfOldDatabasesSurviveTheUpgrade() throws Exception {
		// For each old schema version, oldDatabase from AppTest prepares a database holding one
		// config row with KMHR. Reading it back shows the row survives the upgrade, and writing a
		// colour shows the upgraded table accepts updates.
		for (int version : new int[] {2, 4, 5, 7}) {
			oldDatabase(version, "INSERT INTO APP_CONFIG_DATA (SPEED_UNIT) VALUES ('KMHR')");
			assertEquals("KMHR", AppService.getAppConfigs(app).getSpeedReportUnit());
			AppService.changeRouteColor_Setting(app, Color.BLUE);
			assertEquals(Color.BLUE, AppService.getAppConfigs(app).getRouteColor());
		}
	}

	@Test
	public void routeColourPickedPaintsTheSwatchAndIsStoredCancelKeepsIt() {
		Activity settings = settings();
		// The swatch's background is a ColorDrawable carrying the route colour.
		TextView swatch = settings.findViewById(R.id.txtViewPathColorChooser);
		swatch.performClick();
		// After Cancel, both the swatch and the stored colour read red.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Color.RED, ((ColorDrawable) swatch.getBackground()).getColor());
		assertEquals(Color.RED, AppService.getAppConfigs(app).getRouteColor());

		swatch.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view holds a group whose second child is a SeekBar; the test expects
		// 240 on it, once confirmed, to give Color.BLUE.
		ViewGroup bars = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
		((SeekBar) bars.getChildAt(1)).setProgress(240);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Color.BLUE, ((ColorDrawable) swatch.getBackground()).getColor());
		assertEquals(Color.BLUE, AppService.getAppConfigs(app).getRouteColor());
		// A fresh settings screen paints the swatch from storage, so blue persists across screens.
		assertEquals(Color.BLUE, ((ColorDrawable) settings().findViewById(R.id.txtViewPathColorChooser).getBackground()).getColor());
	}
}
