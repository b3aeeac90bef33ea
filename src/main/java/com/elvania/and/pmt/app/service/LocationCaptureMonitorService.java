/*
 * Logs its start, launches a background task whose doInBackground does nothing, and stops itself
 * within the same onCreate call. Its onDestroy then logs the stop.
 */
package com.elvania.and.pmt.app.service;

import android.location.LocationManager;
import android.os.AsyncTask;

import com.elvania.and.common.service.AndroidCommonService;
import com.elvania.and.common.util.AppLoggingUtility;

public class LocationCaptureMonitorService extends AndroidCommonService {
	private static final String CLASS_ID="LocationCaptureMonitorService:";
	public static final long LSERVICE_RESTART_TIME=3600000;
	
	LocationManager locationManager=null;
	
	@Override
    public void onCreate() {
        super.onCreate();
        AppLoggingUtility.logDebug(LocationCaptureMonitorService.this,  CLASS_ID+"Started");
		new LocCaptureMonitorAsyncTask().execute();
		// stopSelf does not wait for the task, so the task is not tied to the service's lifetime.
		stopSelf();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLoggingUtility.logDebug(LocationCaptureMonitorService.this,  CLASS_ID+"Stopped");
	}
	
	private class LocCaptureMonitorAsyncTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}
}
