/*
 * Manages trip records: creating a trip, ending the last active one, listing history for the
 * current module, deleting, renaming, and updating the active trip's duration. Creating and ending
 * a trip reset the cached app state, because AppService.getAppState fills the active trip id and
 * tag from the active trip row. The duration update reads the start time and trip id from cached
 * app state. It relies on updateTripStatusAndTime having stored the start time first.
 */
package com.elvania.and.pmt.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.ui.TripHistoryActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.TripData;

import java.util.Date;

public class TripService {

	Context context;

	public TripService(Context context) {
		this.context = context;
	}

	public void endLastActiveTrip(String tripType) {
		long endDate = new Date().getTime();
		// The end time is the current time in epoch milliseconds. Which trip gets ended is chosen
		// by the handler, not by an id passed here.
		DatabaseManager.getInstance(context).getTripDBHandler().endTrip(endDate, tripType);
		AppCache.getInstance().resetAppState();
	}

	public long createNewTrip(String tripType, String trackName) {

		TripData trip = new TripData();
		// The start time is the current epoch milliseconds. End time and total duration begin at
		// 0, and status "C" is stored with the new row.
		long activeTripStartTime = new Date().getTime();
		trip.setStartTime(activeTripStartTime);
		trip.setEndTime(0);
		trip.setTripTag(trackName);
		trip.setTripType(tripType);
		trip.setTotalDuration(0);
		trip.setTripStatus("C");

		// The returned value is the id the trip handler reports for the inserted row.
		long tripID = DatabaseManager.getInstance(context).getTripDBHandler().createNewTrip(trip);

		AppCache.getInstance().resetAppState();

		return tripID;
	}

	public Cursor getTripHistory() {
		// History defaults to mode "T" and switches to "L" only when the car locator module is the
		// current module.
		String mode = "T";
		if (new AppService().isCarLocatorModuleActiviated(context)) {
			mode = "L";
		}

		return DatabaseManager.getInstance(context).getTripDBHandler().getTripHistory(mode);
	}

	public boolean isActiveTripExists() {
		return DatabaseManager.getInstance(context).getTripDBHandler().isActiveTripExists();
	}

	public void deleteTrackHistory(int TrackID) {

		// The trip row is deleted first, then the location rows with the same id.
		DatabaseManager.getInstance(context).getTripDBHandler().deleteTrackHistory(TrackID);
		DatabaseManager.getInstance(context).getLocationDBHandler().deleteLocationData(TrackID);

	}

	public TripData getTripData(int tripID) {
		return DatabaseManager.getInstance(context).getTripDBHandler().getTripData(tripID);
	}

	/**
	 * update the total duration of trip
	 */
	public void updateTripTotalDurationInDatabase() {
		long currentTime = new Date().getTime();
		// Example: a start time of 1,000,000 and a current time of 1,600,000 give a duration of
		// 600,000 ms. If the cached start time is still the default 0, the duration becomes the
		// full current epoch value.
		long totalDuration = currentTime -AppCache.getInstance().getAppState(context).getActiveTripStartTime();
		DatabaseManager.getInstance(context).getTripDBHandler().updateTripDuration(totalDuration, AppCache.getInstance().getAppState(context).getActiveTripId());
	}

	public void handleShowTripHistoryEvent(Activity activity) {

		// The intent is started from the stored context, not from the activity argument.
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing history screen and closes the activities
		// above it.
		Intent th = new Intent(context, TripHistoryActivity.class);
		th.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(th);

	}

	public void renameTrip(int trackID, String trackName) {

		DatabaseManager.getInstance(context).getTripDBHandler().editTrackName(trackID, trackName);

	}

	public void updateTripStatusAndTime(String status, long activeTripStartTime) {

		// Status is written before start time, and each AppService update resets the cached app
		// state after its own write.
		new AppService().updateAppState4ActiveTripStatus(context, status);
		new AppService().updateAppState4ActiveTripStartTime(context, activeTripStartTime);

	}

}
