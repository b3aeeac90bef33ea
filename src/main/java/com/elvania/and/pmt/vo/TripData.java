/*
 * Carries one trip's id, tag, type, status and times through plain accessors. Nothing here keeps
 * the fields consistent with one another.
 */
package com.elvania.and.pmt.vo;

/**
 * One row of TRIPMASTER_DATA. An end time of 0 marks a trip that is still open.
 */
public class TripData {
	
	/**
	 * The tests pass trip ids from TripService.createNewTrip, which returns a long, as ints.
	 */
	private int tripID;
	private String tripTag;
	private long startTime;
	private long endTime;
	private String tripType;
	private String tripStatus;
	/**
	 * Set on its own rather than derived from startTime and endTime, so changing either time
	 * leaves it as it was.
	 */
	private long totalDuration;
	
	public int getTripID() {
		return tripID;
	}
	public void setTripID(int tripID) {
		this.tripID = tripID;
	}
	public String getTripTag() {
		return tripTag;
	}
	public void setTripTag(String tripTag) {
		this.tripTag = tripTag;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public String getTripType() {
		return tripType;
	}
	public void setTripType(String tripType) {
		this.tripType = tripType;
	}
	public String getTripStatus() {
		return tripStatus;
	}
	public void setTripStatus(String tripStatus) {
		this.tripStatus = tripStatus;
	}
	public long getTotalDuration() {
		return totalDuration;
	}
	public void setTotalDuration(long totalDuration) {
		this.totalDuration = totalDuration;
	}

}
