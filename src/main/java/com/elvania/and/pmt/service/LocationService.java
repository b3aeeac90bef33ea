package com.elvania.and.pmt.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;

import java.util.ArrayList;
import java.util.Date;

public class LocationService {

	Context context;

	public LocationService(Context context) {
		this.context = context;
	}

	/**
	 * Save location data into the database
	 * @param location
	 */
	public void saveLocationData(Location location, int nunSatellites) {

		// The trip id comes from the cached app state. It is held as a long here, while other
		// callers use an int.
		saveLocationData(location, nunSatellites, AppCache.getInstance().getAppState(context).getActiveTripId());
	}

	/**
	 * Save location data into the database for the given trip
	 */
	public void saveLocationData(Location location, int nunSatellites, long tripId) {

		LocationData data = new LocationData();

		data.setTripId(tripId);
		data.setLongitude(location.getLongitude());
		data.setLattitude(location.getLatitude());
		data.setAltitude(location.getAltitude());
		// The row time is the device clock at save time, not the time of the location fix.
		data.setCreateDate(new Date().getTime());
		data.setProvider(location.getProvider());

		// Status "C" is the value that getLocationListFromAppDB can later filter on.
		data.setStatus("C");

		data.setAccuracy(location.getAccuracy());
		data.setSpeed(location.getSpeed());
		data.setPassiveLocation("N");
		data.setNumOfSatellites(nunSatellites);
		DatabaseManager.getInstance(context).getLocationDBHandler().saveNewLocationData(data);
	}

	/**
	 * get last location list for active trip
	 * @param context
	 */
	public ArrayList<LocationData> getLastLocationList4ActiveTrip(Context context, boolean isSpeedReport) {
		// Uses the context passed in rather than the field.
		int tripID = AppCache.getInstance().getAppState(context).getActiveTripId();
		return DatabaseManager.getInstance(context).getLocationDBHandler().getLocationList(tripID, isSpeedReport);
	}

	/**
	 * get last location list for selected Trip
	 * @param context
	 */
	public ArrayList<LocationData> getLastLocationList4Trip(Context context, int tripId, boolean isSpeedReport) {
		return DatabaseManager.getInstance(context).getLocationDBHandler().getLocationList(tripId, isSpeedReport);
	}

	/**
	 * get photos location list for selected Trip
	 * @param context
	 */
	public ArrayList<LocationData> getPhotosLocationList(Context context, int tripId) {
		return DatabaseManager.getInstance(context).getLocationDBHandler().getPhotosLocationList(tripId);
	}

	public Location getCurrentLocation() {
		LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Returns only the cached last GPS fix and never requests a new one. The result is null
		// when the provider has no fix, and a SecurityException is thrown without location
		// permission.
		return locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	/**
	 * get max speed for the given trip
	 * @param tripId
	 * @return speed
	 */
	public float getMaxSpeed(int tripId) {

		return DatabaseManager.getInstance(context).getLocationDBHandler().getMaxSpeed(tripId);
	}
	
	/**
	 * CameraService uses this to tie a saved photo to the most recent point of the trip.
	 */
	public int getLatestLocationId(int tripId){
		return DatabaseManager.getInstance(context).getLocationDBHandler().getLatestLocationId(tripId);
	}
	
	/**
	 * Retrive the location information with the given status from the database
	 * @param status
	 */
	public ArrayList<LocationData> getLocationListFromAppDB(String status){
		return DatabaseManager.getInstance(context).getLocationDBHandler().getLocationListFromAppDB(status);
	}
}
