/*
 * Holds the app's runtime state as mutable fields, shared through AppCache: getAppState hands
 * every caller the same instance, so a setter called anywhere is seen everywhere until
 * resetAppState drops it. The trip history adapter reads isNormalReportMode to choose between
 * opening a summary report on row click and showing selection checkboxes. It treats an
 * activeTripId above 0 as live tracking.
 */
package com.elvania.and.pmt.vo;

import com.google.android.gms.maps.GoogleMap;

public class AppState implements IAppStates{
	
	/**
	 * 0 matches neither MODULE_CarLocator (1) nor MODULE_TrackTrail (2), so a new state matches no
	 * module constant until setCurrentModule runs.
	 */
	private int currentModule = 0; 	
	private String activeTripTag;
	/**
	 * Defaults to 0. The adapter passes isRealTimeTracking as activeTripId > 0, so with 0 it sends
	 * false.
	 */
	private int activeTripId;
	private int activeTripCounter;
	private long activeTripTimeWhenStopped;
	
	/**
	 * 0 equals TrackTrailFreeStatus_Installed, so a new state reports that status until set.
	 */
	private int trackTrailFreeStatus = 0;
	private long currentChronometerBaseValue = 0;
	private int currentActiveTrackReport = 0;
	private String activeTripStatus;
	private long activeTripStartTime;
	private String currentPhotoName;
	
	private int titleBarWidth;
	private int titleBarHeight;
	/**
	 * Starts at the normal map type from the Google Maps library.
	 */
	private int currentSelectedMapType=GoogleMap.MAP_TYPE_NORMAL;
	private boolean currentLocationEnabled=false;
	/**
	 * True by default, so a fresh state hides the adapter's checkboxes and opens the summary
	 * report when a row is clicked. False shows the checkboxes, and a click then only toggles
	 * selection.
	 */
	private boolean isNormalReportMode=true; 
	private boolean isOsBelowJellyBean=false; 
	
	
	public String getActiveTripTag() {
		return activeTripTag;
	}
	public void setActiveTripTag(String activeTripTag) {
		this.activeTripTag = activeTripTag;
	}
	public int getCurrentModule() {
		return currentModule;
	}
	public void setCurrentModule(int currentModule) {
		this.currentModule = currentModule;
	}
	public int getActiveTripId() {
		return activeTripId;
	}
	public void setActiveTripId(int tripId) {
		this. activeTripId = tripId;
	}
	
	public int getCurrentActiveTrackReport() {
		return currentActiveTrackReport;
	}
	public void setCurrentActiveTrackReport(int currentActiveTrackReport) {
		this.currentActiveTrackReport = currentActiveTrackReport;
	}
	public String getCurrentPhotoName() {
		return currentPhotoName;
	}
	public void setCurrentPhotoName(String currentPhotoName) {
		this.currentPhotoName = currentPhotoName;
	}
	public int getTitleBarWidth() {
		return titleBarWidth;
	}
	public void setTitleBarWidth(int titleBarWidth) {
		this.titleBarWidth = titleBarWidth;
	}
	public int getTitleBarHeight() {
		return titleBarHeight;
	}
	public void setTitleBarHeight(int titleBarHeight) {
		this.titleBarHeight = titleBarHeight;
	}
	public int getCurrentSelectedMapType() {
		return currentSelectedMapType;
	}
	public void setCurrentSelectedMapType(int currentSelectedMapType) {
		this.currentSelectedMapType = currentSelectedMapType;
	}
	public boolean getCurrentLocationEnabled() {
		return currentLocationEnabled;
	}
	public void setCurrentLocationEnabled(boolean currentLocationEnabled) {
		this.currentLocationEnabled = currentLocationEnabled;
	}
	public boolean isNormalReportMode() {
		return isNormalReportMode;
	}
	public void setNormalReportMode(boolean isNormalReportMode) {
		this.isNormalReportMode = isNormalReportMode;
	}
	public String getActiveTripStatus() {
		return activeTripStatus;
	}
	public void setActiveTripStatus(String activeTripStatus) {
		this.activeTripStatus = activeTripStatus;
	}
	public long getActiveTripStartTime() {
		return activeTripStartTime;
	}
	public void setActiveTripStartTime(long activeTripStartTime) {
		this.activeTripStartTime = activeTripStartTime;
	}
	public boolean isOsBelowJellyBean() {
		return isOsBelowJellyBean;
	}
	public void setOsBelowJellyBean(boolean isOsBelowJellyBean) {
		this.isOsBelowJellyBean = isOsBelowJellyBean;
	}
	public int getActiveTripCounter() {
		return activeTripCounter;
	}
	public void setActiveTripCounter(int activeTripCounter) {
		this.activeTripCounter = activeTripCounter;
	}
	public long getActiveTripTimeWhenStopped() {
		return activeTripTimeWhenStopped;
	}
	public void setActiveTripTimeWhenStopped(long activeTripTimeWhenStopped) {
		this.activeTripTimeWhenStopped = activeTripTimeWhenStopped;
	}
	public int getTrackTrailFreeStatus() {
		return trackTrailFreeStatus;
	}
	public void setTrackTrailFreeStatus(int trackTrailFreeStatus) {
		this.trackTrailFreeStatus = trackTrailFreeStatus;
	}
	public long getCurrentChronometerBaseValue() {
		return currentChronometerBaseValue;
	}
	public void setCurrentChronometerBaseValue(long currentChronometerBaseValue) {
		this.currentChronometerBaseValue = currentChronometerBaseValue;
	}
	 
 
}
