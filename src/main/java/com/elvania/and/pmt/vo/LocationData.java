/*
 * Carries one location fix with its position, time, speed, accuracy, source, status and satellite
 * count. The accessors store values unchanged, with no range checks on coordinates or speed.
 */
package com.elvania.and.pmt.vo;

/**
 * One GPS fix of a trip, as stored in LOCATIONMASTER_DATA.
 */
public class LocationData {
	
	private int locationId;
	/**
	 * This is a long, while TripData keeps its trip id as an int, so ids moving between the two
	 * need a cast.
	 */
	private long tripId;
	private double longitude;
	private double lattitude;
	private double altitude;
	/**
	 * DebugTest reads this back through new Date(long), so it holds milliseconds since the epoch.
	 */
	private long createDate;
	private float speed;
	private float accuracy;
	private String provider;
	/**
	 * Stored as a String, like provider and status, rather than as a flag or enum.
	 */
	private String passiveLocation;
	private String status;
	private int numOfSatellites;
	
	public int getLocationId() {
		return locationId;
	}
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}
	public long getTripId() {
		return tripId;
	}
	public void setTripId(long tripId) {
		this.tripId = tripId;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLattitude() {
		return lattitude;
	}
	public void setLattitude(double lattitude) {
		this.lattitude = lattitude;
	}
	public double getAltitude() {
		return altitude;
	}
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
	public long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public float getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public String getPassiveLocation() {
		return passiveLocation;
	}
	public void setPassiveLocation(String passiveLocation) {
		this.passiveLocation = passiveLocation;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getNumOfSatellites() {
		return numOfSatellites;
	}
	public void setNumOfSatellites(int numOfSatellites) {
		this.numOfSatellites = numOfSatellites;
	}

}
