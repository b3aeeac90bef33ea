/*
 * Carries the user's configuration values as plain fields, which AppCache loads through AppService
 * and caches.
 */
package com.elvania.and.pmt.vo;

import android.graphics.Color;

public class AppConfig {
	
	/**
	 * Defaults of 0 match the 0-valued constants: NAVIGATION_MODE_Point here, and the YES values
	 * of TRACK_TRAIL_MODULE, CAR_LOCATOR_MODULE, DEBUG_MODE and TAG_PHOTOS_MAP for the next four
	 * fields.
	 */
	private int navigationMode=0;
	private int trackTrailModule=0;
	private int carLocatorModule=0;
	private int debugMode=0;
	private int isTagPhotosOnMap=0;
	/**
	 * Starts null, like trackNameGenerationFormat, until its setter is called.
	 */
	private String speedReportUnit;
	/**
	 * An Android color int; defaults to opaque red.
	 */
	private int routeColor = Color.RED;
	private int appVersion;
	private String trackNameGenerationFormat;
	
	public int getNavigationMode() {
		return navigationMode;
	}
	public void setNavigationMode(int navigationMode) {
		this.navigationMode = navigationMode;
	}
	public int getTrackTrailModule() {
		return trackTrailModule;
	}
	public void setTrackTrailModule(int trackTrailModule) {
		this.trackTrailModule = trackTrailModule;
	}
	public int getCarLocatorModule() {
		return carLocatorModule;
	}
	public void setCarLocatorModule(int carLocatorModule) {
		this.carLocatorModule = carLocatorModule;
	}
	public int getDebugMode() {
		return debugMode;
	}
	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
	}
	public String getSpeedReportUnit() {
		return speedReportUnit;
	}
	public void setSpeedReportUnit(String speedReportUnit) {
		this.speedReportUnit = speedReportUnit;
	}
	public String getTrackNameGenerationFormat() {
		return trackNameGenerationFormat;
	}
	public void setTrackNameGenerationFormat(String trackNameGenerationFormat) {
		this.trackNameGenerationFormat = trackNameGenerationFormat;
	}

	public int getIsTagPhotosOnMap() {
		return isTagPhotosOnMap;
	}
	public void setIsTagPhotosOnMap(int isTagPhotosOnMap) {
		this.isTagPhotosOnMap = isTagPhotosOnMap;
	}
	
	public int getRouteColor() {
		return routeColor;
	}
	public void setRouteColor(int routeColor) {
		this.routeColor = routeColor;
	}
	public int getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}

}
