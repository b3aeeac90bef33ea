/*
 * Moves one photo record between database code and screens through plain accessors that store
 * values unchanged. Unset strings stay null and unset numbers stay 0.
 */
package com.elvania.and.pmt.vo;

/**
 * A photo record of FILEMASTER_DATA, tied to a trip and to one of its locations.
 */
public class FileData {
	
	private String fileName;
	private String fileType;
	/**
	 * The trip id is an int here but a long in LocationData, so values passed between the two must
	 * be converted.
	 */
	private int tripId;
	private int locationId;
	private long createdTime;
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public int getTripId() {
		return tripId;
	}
	public void setTripId(int tripId) {
		this.tripId = tripId;
	}
	public int getLocationId() {
		return locationId;
	}
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}
	public long getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

}
