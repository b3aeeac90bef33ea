/*
 * Reacts to car Bluetooth events by managing a locator trip of type "L" and the location capture
 * service, and opens the navigation screen for a trip. A connect ends the last active "L" trip and
 * restarts capture. A disconnect creates a new "L" trip; in point navigation mode it also saves
 * the last known GPS fix under that trip's id and stops capture.
 */
package com.elvania.and.pmt.carloc.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.service.AndroidServiceManager;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.ui.NavigationActivity;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;

public class CarLocatorApplicationService implements AndroidAppConstants {
	
	Context context;
	
	public CarLocatorApplicationService(Context context) {
		this.context = context;
	}

	/**
	 * Together with the disconnect handler this brackets a trip: the trip created on disconnect
	 * stays active until the next connect ends it.
	 */
	public void handleBlueToothConnectEvent() {
		
		//End last active trip for Locator
		new TripService(context).endLastActiveTrip("L");
		
		//Start Capturing user's location data
		new AndroidServiceManager(context).locationCaptureService_stop();
		new AndroidServiceManager(context).locationCaptureService_start();
	}
	
	public void handleBlueToothDisconnectEvent() {
		
		Location carLocation = null;
		
		//Create Trip for Car Locator
		long newTripId = new TripService(context).createNewTrip("L", "LocatorTrip");
		AppLoggingUtility.logDebug(context, "New Locator Trip created as:"+newTripId);
		
		AppLoggingUtility.logDebug(context, "N.Mode:"+AppCache.getInstance().getAppConfig(context).getNavigationMode());
		// Other navigation modes skip this block, so the capture service is left as it was and no
		// point is saved here.
		if (AppCache.getInstance().getAppConfig(context).getNavigationMode() == NAVIGATION_MODE_Point) {
			LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			
			carLocation = locationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER );
					
			//Save Car Current Location 
			if(carLocation != null){
				Bundle extras = carLocation.getExtras();
				// Missing extras map to 0, and Bundle.getInt also gives 0 when the satellites key
				// is absent.
				new LocationService(context).saveLocationData(carLocation, extras != null ? extras.getInt("satellites") : 0, newTripId);
				AppLoggingUtility.logDebug(context, "Point Mode - Car Location :"+carLocation.getLongitude()+","+carLocation.getLatitude());
			} else {
				Toast.makeText(context, "Location Not Available", Toast.LENGTH_SHORT).show();
			}
			
			new AndroidServiceManager(context).locationCaptureService_stop();
			
		}
		
		
	}
	
	public void handleLocateEvent(int tripId, boolean isHistory) {
		Intent mapOrNavIntent = new Intent(this.context, NavigationActivity.class);
		mapOrNavIntent.putExtra("TripId", tripId);
		mapOrNavIntent.putExtra("isHistory", isHistory);
		context.startActivity(mapOrNavIntent);
	}
}
