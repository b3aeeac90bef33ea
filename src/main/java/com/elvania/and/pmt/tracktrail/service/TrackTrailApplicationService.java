/*
 * Drives the life of a recorded track: starting creates a new trip, pausing and restarting switch
 * its status, and stopping ends it. Each handler pairs TripService writes with stopping or
 * starting the location capture service through AndroidServiceManager. The handlers share only the
 * Context given at construction. Start and restart both stamp the status with the current time and
 * set path navigation before starting capture.
 */
package com.elvania.and.pmt.tracktrail.service;

import android.content.Context;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.service.AndroidServiceManager;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;

import java.util.Date;

public class TrackTrailApplicationService implements AndroidAppConstants {

	Context context;
	
	public TrackTrailApplicationService(Context context) {
		this.context = context; 
	}

	public void handleStartTrackEvent(String trackName) {
		
		long tripId = new TripService(context).createNewTrip("T", trackName);
		AppLoggingUtility.logDebug(context, "New Track created as:"+tripId);

		// Capture is stopped before the navigation mode changes and started after it, so it starts
		// again only once the new setting is written.
		new AndroidServiceManager(context).locationCaptureService_stop();
		AppService.changeNavigationMode_Setting(context, NAVIGATION_MODE_Path);
		new AndroidServiceManager(context).locationCaptureService_start();
		
        long timestamp = new Date().getTime();
        new TripService(context).updateTripStatusAndTime("STR", timestamp);
	}
	
	public void handleStopTrackEvent() {
		
		// A pause already wrote the running duration before setting PAUSED, so only a trip that is
		// not paused gets that write here.
		if (!"PAUSED".equals(AppCache.getInstance().getAppState(context).getActiveTripStatus())) {
			new TripService(context).updateTripTotalDurationInDatabase();
		}
		// The status is cleared with a zero time before the last active trip is ended and capture
		// stops.
		new TripService(context).updateTripStatusAndTime(null, 0);
		new TripService(context).endLastActiveTrip("T");
		
		new AndroidServiceManager(context).locationCaptureService_stop();
		AppLoggingUtility.logDebug(context, "Last Active Track ended");
	}
	
	public void handlePauseActiveTrip() {
		
        long timestamp = new Date().getTime(); 
		
		new TripService(context).updateTripTotalDurationInDatabase();
		new TripService(context).updateTripStatusAndTime("PAUSED", timestamp);
		new AndroidServiceManager(context).locationCaptureService_stop();

		AppLoggingUtility.logDebug(context, "Last Active Track Paused");
	}

	public void handleRestartActiveTrip() {
		
        long timestamp = new Date().getTime(); 
		
        new TripService(context).updateTripStatusAndTime("STR", timestamp);
		
		AppService.changeNavigationMode_Setting(context, NAVIGATION_MODE_Path);
		new AndroidServiceManager(context).locationCaptureService_start();
	}	
}
