/*
 * Reads and writes the single app-state record and the single app-config record through the
 * DatabaseManager singleton. getAppState and getAppConfigs load the stored record; when none
 * exists, they build defaults and persist them before returning. getAppState also sets the active
 * trip's id and tag and an OS-version flag on the object it returns; these are not written back by
 * this method. Each update or change method writes one value through the matching database
 * handler. It then resets the matching AppCache entry, the app state or the app config.
 */
package com.elvania.and.pmt.service;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.AppConfig;
import com.elvania.and.pmt.vo.AppState;
import com.elvania.and.pmt.vo.TripData;
import com.google.android.gms.maps.GoogleMap;

public class AppService implements AndroidAppConstants {

	public static AppState getAppState(Context context) {
		
		// Null when no app-state row has been stored yet, which is the only case that builds and
		// saves defaults.
		AppState data = DatabaseManager.getInstance(context).getAppStateDBHandler().getAppState();

		if (data == null) {
			// Both support checks return fixed values: car locator false, track trail true. With
			// these values the second branch runs and the default module is MODULE_TrackTrail.
			boolean isCarLocatorSupport = new AppService().isCarLocatorModuleSupported();
			boolean isTrackTrailSupport = new AppService().isTrackTrailModuleSupported();
			
			// 1 = car locator module, 2 = track trail module
			int currentActivatedModule;
			// Only the car-locator-only case picks MODULE_CarLocator. Both supported, neither
			// supported, or track-trail-only all end with MODULE_TrackTrail.
			if (isCarLocatorSupport && !isTrackTrailSupport) {
				currentActivatedModule = MODULE_CarLocator;
			} else if (isTrackTrailSupport && !isCarLocatorSupport) {
				currentActivatedModule = MODULE_TrackTrail;
			} else {
				currentActivatedModule = MODULE_TrackTrail;
			}

			data = new AppState();
			data.setCurrentModule(currentActivatedModule);
			data.setCurrentSelectedMapType(GoogleMap.MAP_TYPE_NORMAL);
			data.setActiveTripStatus(null);
			data.setActiveTripStartTime(0L);
			data.setActiveTripCounter(0);
			data.setActiveTripTimeWhenStopped(0L);
			
			// Free status is 0 when checkFreeVersionAvailable returns a non-null value, and 1 when
			// it returns null.
			if (AndroidAppUtil.checkFreeVersionAvailable(context) != null) {
				data.setTrackTrailFreeStatus(0);
			}else {
				data.setTrackTrailFreeStatus(1);
			}
				
			data.setCurrentChronometerBaseValue(0L);

			// Persisting the defaults means later calls find the row and skip this block. The trip
			// and OS fields set below are not part of what is stored here.
			DatabaseManager.getInstance(context).getAppStateDBHandler().createAppState(data);
		}
		// Runs on every call, for both loaded and newly built state. When no active trip exists,
		// the id and tag keep whatever the record already holds.
		TripData trip = DatabaseManager.getInstance(context).getTripDBHandler().getActiveTrip();
		if(trip != null){
			data.setActiveTripId(trip.getTripID());
			data.setActiveTripTag(trip.getTripTag());
		}
		
		/*
		Store the os version in appstate data
		*/
		 int currentApiVersion = Build.VERSION.SDK_INT;
		// Devices on API 16 or higher get false, older ones true. The flag is recomputed on every
		// call rather than read from the database.
		if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN){
			data.setOsBelowJellyBean(false);
		} else {
			data.setOsBelowJellyBean(true);
		}
		return data;
	}

	/**
	 * Like the other update methods below, this writes one column and then resets the cached app
	 * state.
	 */
	public void updateAppState4ActiveModule(Context context, int activeModule) {
		DatabaseManager.getInstance(context).getAppStateDBHandler().updateAppState4ActiveModule(activeModule);
		AppCache.getInstance().resetAppState();
	}

	public void updateAppState4ActiveTripStatus(Context context, String activeTripStatus) {
		DatabaseManager.getInstance(context).getAppStateDBHandler().updateAppState4ActiveTripStatus(activeTripStatus);
		AppCache.getInstance().resetAppState();
	}

	public void updateAppState4ActiveTripStartTime(Context context, long activeTripStartTime) {
		DatabaseManager.getInstance(context).getAppStateDBHandler().updateAppState4ActiveTripStartTime(activeTripStartTime);
		AppCache.getInstance().resetAppState();
	}

	public void updateAppState4ActiveTripTimeWhenStopped(Context context, long tripTimeWhenStopped) {
		DatabaseManager.getInstance(context).getAppStateDBHandler().updateAppState4ActiveTripTimeWhenStopped(tripTimeWhenStopped);
		AppCache.getInstance().resetAppState();
	}

	public void updateAppState4TrackTrailFreeStatus(Context context, int freeStatus) {
		DatabaseManager.getInstance(context).getAppStateDBHandler().updateAppState4TrackTrailFreeStatus(freeStatus);
		AppCache.getInstance().resetAppState();
	}

	public void updateAppState4CurrentChronometerBaseValue(Context context, long chronometerBaseTime) {
		DatabaseManager.getInstance(context).getAppStateDBHandler().updateAppState4CurrentChronometerBaseValue(chronometerBaseTime);
		AppCache.getInstance().resetAppState();
	}
	
	public void updateAppState4ActiveTripCounter(Context context, int tripCounter) {
		DatabaseManager.getInstance(context).getAppStateDBHandler().updateAppState4ActiveTripCounter(tripCounter);
		AppCache.getInstance().resetAppState();
	}

	/**
	 * Follows the same load-or-create-defaults pattern as getAppState, but adds nothing to the
	 * loaded record.
	 */
	public static AppConfig getAppConfigs(Context context) {
		AppConfig data = DatabaseManager.getInstance(context).getAppConfigDBHandler().getAppConfig();

		if (data == null) {

			data = new AppConfig();
			data.setNavigationMode(NAVIGATION_MODE_Point);
			// The default module flags (track trail 1, car locator 0) agree with the fixed support
			// checks further down.
			data.setTrackTrailModule(1);
			data.setCarLocatorModule(0);
			data.setDebugMode(0);
			data.setSpeedReportUnit("MPH");
			data.setTrackNameGenerationFormat("L");
			data.setIsTagPhotosOnMap(TAG_PHOTOS_MAP_NO);
			data.setRouteColor(Color.RED);

			DatabaseManager.getInstance(context).getAppConfigDBHandler().createAppConfig(data);
		}

		return data;
	}

	/**
	 * The configuration setters are static, unlike the app-state updaters, and each resets the
	 * cached config after writing.
	 */
	public static void changeNavigationMode_Setting(Context context, int navigationMode) {
		DatabaseManager.getInstance(context).getAppConfigDBHandler().updateAppConfig_NavigationMode(navigationMode);
		AppCache.getInstance().resetAppConfig();
	}

	public static void changeSpeedReportUnit_Setting(Context context, String speedReportUnit) {
		DatabaseManager.getInstance(context).getAppConfigDBHandler().updateAppConfig_SpeedReportUnit(speedReportUnit);
		AppCache.getInstance().resetAppConfig();
	}

	public static void changeTrackNameGeneration_Setting(Context context, String trackNameGeneration) {
		DatabaseManager.getInstance(context).getAppConfigDBHandler().updateAppConfig_TrackNameGenerationFormat(trackNameGeneration);
		AppCache.getInstance().resetAppConfig();
	}

	public static void changeTagPhotosOnMap_Setting(Context context, int isTagPhotosOnMap) {
		DatabaseManager.getInstance(context).getAppConfigDBHandler().updateAppConfig_TagPhotosOnMap(isTagPhotosOnMap);
		AppCache.getInstance().resetAppConfig();
	}

	public static void changeTrackTrail_Setting(Context context, int isTrackTrailEnable) {
		DatabaseManager.getInstance(context).getAppConfigDBHandler().updateAppConfig_TrackTrailModule(isTrackTrailEnable);
		AppCache.getInstance().resetAppConfig();
	}

	public static void changeCarLocatorModule_Setting(Context context, int isCarLocatorEnabled) {
		DatabaseManager.getInstance(context).getAppConfigDBHandler().updateAppConfig_CarLocatorModule(isCarLocatorEnabled);
		AppCache.getInstance().resetAppConfig();
	}
	
	public static void changeDebugMode_Setting(Context context, int isDebugModeEnabled) {
		DatabaseManager.getInstance(context).getAppConfigDBHandler().updateAppConfig_DebugMode(isDebugModeEnabled);
		AppCache.getInstance().resetAppConfig();
	}
	
	public static void changeRouteColor_Setting(Context context, int color) {
		DatabaseManager.getInstance(context).getAppConfigDBHandler().updateAppConfig_RouteColor(color);
		AppCache.getInstance().resetAppConfig();
	}

	public boolean isTrackTrailModuleSupported() {
		return true;
	}

	public boolean isCarLocatorModuleSupported() {
		return false;
	}

	public boolean isCarLocatorModuleActiviated(Context context) {
		
		boolean isCarLocatorModuleActiviated = false;
		
		// Reads the current module through a newly constructed AppCache rather than getInstance.
		// The result is true only when that module equals MODULE_CarLocator; TripService uses it
		// to pick the history mode.
		int currentActivatedModule = new AppCache().getAppState(context).getCurrentModule();

		if (currentActivatedModule == MODULE_CarLocator) {
			isCarLocatorModuleActiviated = true;
		}
		
		return isCarLocatorModuleActiviated;
	}

}
