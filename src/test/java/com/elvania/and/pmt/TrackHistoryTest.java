/*
 * Exercises the trip history list. An empty history shows a toast and closes. Stored trips are
 * listed newest first, with the active one in red, and tapping a row opens its summary. Select
 * mode, switched on by the delete button, lets report, delete and rename act on the chosen row.
 * Finished trips are written straight through the trip DB handler, while the active one is started
 * through TrackTrailApplicationService, so AppCache holds its id.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.tracktrail.service.TrackTrailApplicationService;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.ui.TripHistoryActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.TripData;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Track history, its select mode for report, delete and rename. */
public class TrackHistoryTest extends AppTest {

	/**
	 * Builds a finished trip row directly in the database, with total duration end minus start,
	 * and returns the new id narrowed from long to int.
	 */
	private int trip(String name, String type, long start, long end) {
		TripData trip = new TripData();
		trip.setStartTime(start);
		trip.setEndTime(end);
		trip.setTripTag(name);
		trip.setTripType(type);
		trip.setTotalDuration(end - start);
		return (int) DatabaseManager.getInstance(app).getTripDBHandler().createNewTrip(trip);
	}

	/** The row the list asks its adapter for. */
	private static View row(ListView list, int position) {
		// Passing null as the recycled view makes the adapter build a new row, so the test can
		// read and click it without the list having laid out its children.
		return list.getAdapter().getView(position, null, list);
	}

	private static TextView name(View row) {
		return row.findViewById(R.id.txtViewTripName);
	}

	private void click(Activity activity, int button) {
		activity.findViewById(button).performClick();
	}

	@Test
	public void historyListsTracksNewestFirstAndOpensSummary() {
		TripHistoryActivity history = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
		assertEquals("No Track History Available", ShadowToast.getTextOfLatestToast());
		assertTrue(history.isFinishing());

		long now = new Date().getTime();
		int old = trip("Old", "T", now - 7200000, now - 3600000);
		// This trip has type "L"; the list below counts 2 of the 3 trips, so it is not listed.
		trip("Car", "L", now - 60000, now);
		AppCache.getInstance().getAppState(app);
		new TrackTrailApplicationService(app).handleStartTrackEvent("Live");
		history = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
		ListView list = history.findViewById(R.id.listViewTripHistory);
		assertEquals(2, list.getCount());
		assertEquals("Live", name(row(list, 0)).getText().toString());
		assertEquals(Color.RED, name(row(list, 0)).getCurrentTextColor());
		View second = row(list, 1);
		assertEquals("Old", name(second).getText().toString());
		assertNotEquals(Color.RED, name(second).getCurrentTextColor());
		// Old ran from 7200000 to 3600000 ms before now, 3600000 ms, which is shown as ": 1.0hr
		// 0mins ".
		assertEquals(": 1.0hr 0mins ", ((TextView) second.findViewById(R.id.txtViewEndTripTime)).getText().toString());
		// Outside select mode a row click starts SummaryReportActivity with that row's trip id.
		second.performClick();
		Intent summary = shadowOf(history).getNextStartedActivity();
		assertEquals(SummaryReportActivity.class.getName(), summary.getComponent().getClassName());
		assertEquals(old, summary.getIntExtra("TripId", 0));
	}

	@Test
	public void selectModeReportsDeletesAndRenamesTheSelectedTrack() {
		long now = new Date().getTime();
		int old = trip("Old", "T", now - 7200000, now - 3600000);
		AppCache.getInstance().getAppState(app);
		new TrackTrailApplicationService(app).handleStartTrackEvent("Live");
		int live = AppCache.getInstance().getAppState(app).getActiveTripId();
		TripHistoryActivity history = Robolectric.buildActivity(TripHistoryActivity.class).setup().get();
		ListView list = history.findViewById(R.id.listViewTripHistory);
		assertEquals(View.GONE, history.findViewById(R.id.btnTrackReport).getVisibility());
		// The first press with nothing selected switches on select mode and reveals the report
		// button; the second, still with nothing chosen, only asks for a selection.
		click(history, R.id.btnDeleteTrackHistory);
		assertEquals(View.VISIBLE, history.findViewById(R.id.btnTrackReport).getVisibility());
		click(history, R.id.btnDeleteTrackHistory);
		assertEquals("Please Select The Track", ShadowToast.getTextOfLatestToast());

		// In select mode a row click selects the trip instead of opening its summary.
		row(list, 0).performClick();
		assertNull(shadowOf(history).getNextStartedActivity());
		click(history, R.id.btnDeleteTrackHistory);
		// The active trip, row 0, refuses deletion, while report still opens it.
		assertEquals("Active Trip Can Not Deleted", ShadowToast.getTextOfLatestToast());
		click(history, R.id.btnTrackReport);
		assertEquals(live, shadowOf(history).getNextStartedActivity().getIntExtra("TripId", 0));
		click(history, R.id.btnModifyTrackName);
		// Rename asks for text through an activity started for result; the "InputText" extra
		// returned becomes the trip tag in storage.
		Intent ask = shadowOf(history).getNextStartedActivityForResult().intent;
		shadowOf(history).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("InputText", "Evening"));
		assertEquals("Evening", new TripService(app).getTripData(live).getTripTag());

		// Selecting the finished trip and confirming the dialog removes it from storage and
		// shrinks the list to one row.
		row(list, 1).performClick();
		click(history, R.id.btnDeleteTrackHistory);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(new TripService(app).getTripData(old));
		assertEquals(1, list.getCount());
	}
}
