/*
 * Gathers the app's shared constants; classes implement the interface to use them unqualified, as
 * the trip history adapter does for its selection results. Every field here is implicitly public,
 * static and final, whether or not it is written so. Numeric codes come in small groups, such as
 * the 0/1 YES/NO flags stored in AppConfig.
 */
package com.elvania.and.pmt.util;

/**
 * @category   Constants Interface
 * @finality   
 * 
 */


public interface AndroidAppConstants {
	final String DATA_STATUS_Captured = "C";
	final String DATA_STATUS_Posted = "P";
	
	final String DEVICE_ADDRESS = "deviceAddress";
	final String DEVICE_NAME = "deviceName";
	final String DEVICE_ID = "deviceID";
	final String DEVICE_TAG = "deviceTagName";
	final String DEVICE_PRIORITY = "devicePriority";
	final String DEVICE_TABLE = "deviceData";
	
	final int UPDATE_DEVICE_LIST = 11;
	final String DEVICE_NOT_SELECTED = "2";
	final String DEVICE_NOT_AVAILABLE = "1";
	
	final String MAP_ACTION = "MAP_ACTION";
	final int SEEKBAR_None =  0;
	final int SEEKBAR_Increment =  1;
	final int SEEKBAR_Decrement =  2;
	
	final int NAVIGATION_MODE_Point =  0;
	final int NAVIGATION_MODE_Path =  1;
	
	final int MAP_PLAYER_Started =  1;
	final int MAP_PLAYER_Paused =  2;
	final int MAP_PLAYER_Stopped =  0;

	final int NUM_OF_COLUMNS = 3;
	final int GRID_PADDING = 8;
	
	final String STR_ERROR_ALERT = "Error!!";
	final String STR_INFO_ALERT = "Pin May Car!!";
	
	final int TrackTrailFreeStatus_Installed  =0;
	final int TrackTrailFreeStatus_Unstalled  =1;
	final int TrackTrailFreeStatus_NoAction  =2;
	
	final String TRIP_STATUS_Started = "STR";
	final String TRIP_STATUS_Paused = "PAUSED";
	final String TRIP_STATUS_Stopped = "STP";
	
	
	final String SPEED_UNIT_MilesPerHR = "MPH";
	final String SPEED_UNIT_KMPerHR = "KMHR";
	
	final String LOCATOR_TripName = "LocatorTrip";
	
	final String TRIP_TYPE_Trip = "T";
	final String TRIP_TYPE_Locator = "L";
	
	final int TAG_PHOTOS_MAP_YES =  0;
	final int TAG_PHOTOS_MAP_NO =  1;
	
	final int TRACK_DeleteReportAction =  2;
	final int TRACK_showReportAction =  1;
	final int TRACK_RenameReportAction =  3;
    
	final int MODULE_TrackTrail =  2;
	final int MODULE_CarLocator =  1;
	/**
	 * getSelectedTripId in the trip history adapter returns this when rows exist but the last
	 * clicked row is unchecked. It returns ITEM_NO_AVAILABLE when the list has no rows. Both
	 * values are negative.
	 */
	final int ITEM_NO_SELECTED = -1;
	final int ITEM_NO_AVAILABLE = -2;
	
	final String TRACKNAME_ByLocation = "L";
	final String TRACKNAME_ByDateTime = "D";
	
	final int DEBUG_MODE_YES =  0;
	final int DEBUG_MODE_NO =  1;
	
	final int TRACK_TRAIL_MODULE_YES =  0;
	final int TRACK_TRAIL_MODULE_NO =  1;
	
	final int CAR_LOCATOR_MODULE_YES =  0;
	final int CAR_LOCATOR_MODULE_NO =  1;
	
	
	final String TRACKTRAIL_FreeVersion_Package = "com.elvania.pmt.tracktrailfree";
	final String TRACKTRAIL_ProVersion_Package = "com.elvania.pmt.tracktrail.ui";
	
	/**
	 * The store URLs are compile-time constants built by concatenation, so changing a package
	 * constant changes every URL derived from it.
	 */
	final String TRACKTRAILPRO_Google_Market_URL = "market://details?id="+TRACKTRAIL_ProVersion_Package;
	
	final String TRACKTRAILPRO_Amazon_Market_URL = "http://www.amazon.com/gp/mas/dl/android?p="+TRACKTRAIL_ProVersion_Package;	
	
	final String ELVANIA_TECHNOLOGIES_Google_Market_URL = "market://search?q=pub:Example Publisher";
	
	final String ELVANIA_TECHNOLOGIES_Amazon_Market_ProApp_URL = "http://www.amazon.com/gp/mas/dl/android?p="+TRACKTRAIL_ProVersion_Package + "&showAll=1";
	final String ELVANIA_TECHNOLOGIES_Amazon_Market_FreeApp_URL = "http://www.amazon.com/gp/mas/dl/android?p="+TRACKTRAIL_FreeVersion_Package + "&showAll=1";
	
	
	/**
	 * Though not written final, an interface field is final anyway, so this cannot be reassigned.
	 */
	static String STR_SUBSCRIBER_EVENT = "event";
	final static boolean IsFreeVersion = false;	
    
	/**
	 * Same value as UPDATE_DEVICE_LIST and IAppStates.EVENT_SELECT. A class implementing both this
	 * interface and IAppStates must qualify EVENT_SELECT, since the simple name would be
	 * ambiguous.
	 */
	final int EVENT_SELECT = 11;
	
	final boolean isAddsEnabled = false;
}
