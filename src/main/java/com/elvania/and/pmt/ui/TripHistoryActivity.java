/*
 * Lists stored trips through a cursor adapter and lets the user open a summary, rename or delete
 * the selected trip. A normal-mode flag in app state gates the buttons. In normal mode, delete and
 * modify switch to selection mode, and the report button does nothing. In selection mode, each
 * button acts on the adapter's selected trip id. Back leaves selection mode first and goes to the
 * dashboard on the next press. ToolbarHandler supplies the footer trip buttons.
 */
package com.elvania.and.pmt.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.common.util.AndroidDialogUtil;
import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

/**
 * This class shows the track history.
 * User can view the summary report of a trip, rename a trip and delete a trip.
 *
 */
public class TripHistoryActivity extends PMTCommonActivity {

	/**
	 * Holds the selected trip id between choosing an action and the delete dialog or rename result
	 * that use it.
	 */
	int trackId = 0;
	TripHistoryCursorAdapter cursorAdapter;
	AdViewHandler adViewHandler;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each new history screen starts in normal mode.
		AppCache.getInstance().getAppState(this).setNormalReportMode(true);
		toolbarHandler = new ToolbarHandler(this, TripHistoryActivity.this);

		renderHistoryLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adViewHandler is created in renderHistoryLayout only when ads are enabled.
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onResume();
		}
		toolbarHandler.setFooterButtonLabels();
		AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(0);
	}

	public void renderHistoryLayout() {
		setContentView(R.layout.trip_history_layout);

		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler = new AdViewHandler();
			adViewHandler.showAdView(this);
		}

		String appTitle;
		if (AndroidAppUtil.isFreeVersionEnabled()) {
			appTitle = getResources().getString(R.string.app_name_free);
		} else {
			appTitle = getResources().getString(R.string.app_name_pro);
		}
		((TextView) findViewById(R.id.txtAppTitle)).setText(appTitle);

		ListView listViewTripHistory = (ListView) findViewById(R.id.listViewTripHistory);

		TripService tripService = new TripService(this);
		Cursor cursor = tripService.getTripHistory();

		// An empty history shows a toast and finishes, so cursorAdapter stays null, which
		// handleItemSelectionEvent treats as ITEM_NO_AVAILABLE.
		if (cursor.getCount() != 0) {
			cursorAdapter = new TripHistoryCursorAdapter(this, cursor);
			listViewTripHistory.setAdapter(cursorAdapter);
		} else {
			Toast.makeText(this, "No Track History Available", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	public void handleShowSummaryReportEvent(int tripId) {
		Intent intent = new Intent(getApplicationContext(),
				SummaryReportActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TripId", tripId);
		// isRealTimeTracking is true whenever any trip is active, not only when the selected one
		// is.
		intent.putExtra("isRealTimeTracking", AppCache.getInstance()
				.getAppState(this).getActiveTripId() > 0);
		startActivity(intent);
	}

	public void onClickOfTrackReportButton(View view) {
		if (!AppCache.getInstance().getAppState(this).isNormalReportMode()) {
			handleItemSelectionEvent(TRACK_showReportAction);
		}
	}

	public void onClickOfDeleteReportButton(View view) {
		if (AppCache.getInstance().getAppState(this).isNormalReportMode()) {
			changeNormalReportMode(false);
		} else {
			handleItemSelectionEvent(TRACK_DeleteReportAction);
		}
	}

	public void onClickOfModifyReportButton(View view) {
		if (AppCache.getInstance().getAppState(this).isNormalReportMode()) {
			changeNormalReportMode(false);
		} else {
			handleItemSelectionEvent(TRACK_RenameReportAction);
		}
	}

	/**
	 * The requery redraws the rows and all selections are cleared. Leaving normal mode shows the
	 * report button, and returning to it hides the button.
	 */
	private void changeNormalReportMode(boolean status) {
		AppCache.getInstance().getAppState(this).setNormalReportMode(status);
		cursorAdapter.getCursor().requery();
		cursorAdapter.setAllSelections(false, -1);

		if (status != true) {
			findViewById(R.id.btnTrackReport).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btnTrackReport).setVisibility(View.GONE);
		}
	}

	public void handleItemSelectionEvent(int userAction) {

		// Set Trip Id
		if (cursorAdapter != null) {
			trackId = cursorAdapter.getSelectedTripId();
		} else {
			// With no adapter there is no data, which leads to the "No Trip Data Available"
			// branch.
			trackId = ITEM_NO_AVAILABLE;
		}

		if (trackId != ITEM_NO_AVAILABLE && trackId != ITEM_NO_SELECTED) {
			if (userAction == TRACK_showReportAction) {
				handleShowSummaryReportEvent(trackId);
			} else if (userAction == TRACK_DeleteReportAction) {
				// The trip that is currently being recorded cannot be deleted.
				if (AppCache.getInstance().getAppState(this).getActiveTripId() == trackId) {
					Toast.makeText(getApplicationContext(),
							"Active Trip Can Not Deleted", Toast.LENGTH_SHORT)
							.show();
				} else {
					alertDialogBox();
				}
			} else {
				// Any other action opens the rename dialog. The new name is applied in
				// onActivityResult, which matches this request code and reads the InputText extra.
				new AndroidDialogUtil(this).inputDialog(getResources().getString(R.string.captionEnterTripTag),
						"", "Rename Track", this,
						ACTIVITY_RESULT_MODIFY_TRIP_TAG, true);
			}
		} else if (trackId == ITEM_NO_SELECTED) {
			// With no selection, the report action returns to normal mode and the other actions
			// ask for a selection.
			if (userAction == TRACK_showReportAction) {
				changeNormalReportMode(true);
			} else {
				Toast.makeText(this, "Please Select The Track",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "No Trip Data Available", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void alertDialogBox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to delete this track data ?")
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						new TripService(TripHistoryActivity.this)
								.deleteTrackHistory(trackId);
						Toast.makeText(TripHistoryActivity.this,
								"Track Report Deleted", Toast.LENGTH_SHORT).show();
						// Selections are cleared before the requery so that no row stays marked
						// after the delete.
						cursorAdapter.setAllSelections(false, -1);
						cursorAdapter.getCursor().requery();
					}
				})
				.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.setTitle("Track Trail !!");
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Renames the trackId that was captured when the dialog was opened.
		if (requestCode == ACTIVITY_RESULT_MODIFY_TRIP_TAG
				&& resultCode == RESULT_OK) {
			TripService tripService = new TripService(this);
			tripService
					.renameTrip(trackId, data.getStringExtra("InputText"));

			AppLoggingUtility.logDebug(getApplicationContext(),
					getResources().getString(R.string.logDeviceTagChanged));

			cursorAdapter.getCursor().requery();
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press leaves selection mode and the next one goes to the dashboard.
		if (!AppCache.getInstance().getAppState(this).isNormalReportMode()) {
			changeNormalReportMode(true);
		} else {
			toolbarHandler.navigateToDashboardActivity();
		}
	}
	
	@Override
	protected void onPause() {
		// The same ads flag guards adViewHandler, which exists only when ads are enabled.
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onPause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.destroyAdView(this);
		}
		super.onDestroy();
	}
}
