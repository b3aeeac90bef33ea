/*
 * Captures GPS fixes and stores them as track points while the service runs. startGPSListener
 * registers a location listener and a GPS status listener. The status listener records how many
 * satellites are used in the fix, and onLocationChanged uses that count when a fix carries no
 * satellite extra. Moving fixes with no known satellite count are dropped. The eleventh accepted
 * fix starts an address lookup that may rename the active trip. Fixes are saved only in path
 * navigation mode. onDestroy unregisters both listeners and resets the shared counter.
 */
package com.elvania.and.pmt.app.service;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.AsyncTask;
import android.os.Bundle;

import com.elvania.and.common.service.AndroidCommonService;
import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;

import java.util.Iterator;

public class LocationCaptureService extends AndroidCommonService implements AndroidAppConstants {
	private static final String CLASS_ID="LocationCaptureService:";
	
	LocationManager locationMgr=null;
	PMTLocationListener listener = null;
	/**
	 * It is static, so it counts accepted fixes across instances until onDestroy resets it. It
	 * decides when renameTrack runs.
	 */
	static int counter = 0;
	/**
	 * Holds the last satellite count from the status listener. It stays 0 until a satellite-status
	 * event arrives.
	 */
	int satteliteUsingGpsListener;
	
	public final GpsStatus.Listener gpsStatusListener=new GpsStatus.Listener() {
	    public void onGpsStatusChanged(int event) {
	    	int sat_count=0;
	    	if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS ) {
	    		try{
		    		GpsStatus status = locationMgr.getGpsStatus(null);
		    		Iterable<GpsSatellite> satellites = status.getSatellites();
		    		Iterator<GpsSatellite> satI = satellites.iterator();
		    		while (satI.hasNext()) {
		    		       GpsSatellite satellite = satI.next();
		    		       if (satellite.usedInFix()) {
		    		           sat_count++;
		    		       }
		    		}
	    		}catch(Exception exception){
	    			// If reading the status throws, the count is set to 20, so later fixes are not
	    			// dropped for lacking satellites.
	    			sat_count=20;
	    		}
	    		satteliteUsingGpsListener=sat_count;
	    		AppLoggingUtility.logDebug(getApplicationContext(), "Satelite Count - "+sat_count);
	    	}
	    }
    };

	@Override
    public void onCreate() {
        super.onCreate();
        AppLoggingUtility.logDebug(LocationCaptureService.this, CLASS_ID+"Started");
        startGPSListener();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(locationMgr!=null && listener!=null){
			locationMgr.removeUpdates(listener);
		}
		if(locationMgr!=null && gpsStatusListener!=null){
			locationMgr.removeGpsStatusListener(gpsStatusListener);
		}
		counter=0;
		AppLoggingUtility.logDebug(LocationCaptureService.this, CLASS_ID+"Stopped");
	}

	private void startGPSListener(){
		locationMgr=(LocationManager)getSystemService(LOCATION_SERVICE);
        listener=new PMTLocationListener();
        // When GPS is off, AndroidAppUtil.turnOnGPSIntent is called, but updates are still
        // requested without waiting for it.
        if (locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)==false) {
        	AndroidAppUtil.turnOnGPSIntent(getApplicationContext());
		}
        // A minimum time and distance of zero ask for every fix the provider reports.
        locationMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        locationMgr.addGpsStatusListener(gpsStatusListener);
	}
	
	class PMTLocationListener implements LocationListener{
		public void onLocationChanged(Location location) {
            int navigationMode=AppCache.getInstance().getAppConfig(getApplicationContext()).getNavigationMode(); 
            int sattelite=0;
            float speed=location.getSpeed();
            try{
	            Bundle bundle=location.getExtras();
	            sattelite = bundle.getInt("satellites");
            }catch(Exception exception){}
            
            // Once fixes carry their own satellite count, the status listener is no longer needed
            // and is removed.
            if(sattelite > 0){
            	locationMgr.removeGpsStatusListener(gpsStatusListener);
            }
            
            if(sattelite==0){
            	sattelite=satteliteUsingGpsListener;
            }
            
            // Example: with no satellite extra and no status event yet, the count is 0. At speed
            // 2.5 the fix is dropped, while at speed 0 it is still kept.
            if(sattelite==0 && speed > 0){
				return;						//WILL NOT RECORD IF LOW ACCURACY DETECTED 
			}
            
            // The check comes before the increment, so this runs once, on the eleventh accepted
            // fix.
            if(counter==10){
            	renameTrack(location);
            }
            counter++;
			
			if(navigationMode==NAVIGATION_MODE_Path){
				LocationService locationService=new LocationService(getApplicationContext());
				locationService.saveLocationData(location,sattelite);
			}
        }

        public void onProviderDisabled(String provider) {
        	AppLoggingUtility.logDebug(getApplicationContext(), CLASS_ID+"On Provider Disabled is called for "+provider);
        }

        public void onProviderEnabled(String provider) {
        	AppLoggingUtility.logDebug(getApplicationContext(), CLASS_ID+"On Provider Enabled is called for "+provider);
        	// The old listener is removed before startGPSListener creates a new one, so fixes are
        	// not delivered to two listeners. The status listener is registered again as well.
        	if(listener!=null){
    			locationMgr.removeUpdates(listener);
    		}
    		startGPSListener();
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        	String msg=null;
		    if(status==LocationProvider.OUT_OF_SERVICE){
		    	msg="Out Of Service";
			}else if(status==LocationProvider.TEMPORARILY_UNAVAILABLE){
				msg="Temporarily Unavailable";
			}else if(status==LocationProvider.AVAILABLE){
				msg="Available";
			}
			AppLoggingUtility.logDebug(getApplicationContext(), CLASS_ID+"Provider Status - "+msg);
        }
	}
	private void renameTrack(Location location){
		String generationFormat=AppCache.getInstance().getAppConfig(getApplicationContext()).getTrackNameGenerationFormat();
		// Only the L format renames by location; any other value leaves the trip name as it is.
		if("L".equals(generationFormat)){
			AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>(){
				@Override
				protected String doInBackground(Void... params) {
					String trackNameByLocation=AndroidAppUtil.decodeAddress(getApplicationContext(), location.getLatitude(), location.getLongitude());
					return trackNameByLocation;
				}
				@Override
				protected void onPostExecute(String result) {
					// A null address leaves the active trip's name unchanged. The rename runs in
					// onPostExecute, on the main thread.
					if(result!=null){
						TripService tripService = new TripService(getApplicationContext());
						tripService.renameTrip(AppCache.getInstance().getAppState(getApplicationContext()).getActiveTripId(), result);
					}
				}
			};
			asyncTask.execute();
		}
	}
	
}
