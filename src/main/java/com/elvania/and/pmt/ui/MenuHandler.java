/*
 * Builds and runs the app's options menu for whichever screen opened it. prepareOptionsMenu reads
 * the shared app state from AppCache (active module, active trip, active report) and the debug and
 * free-version flags, then shows or hides items to match. handleMenuEvents maps the chosen item id
 * to one handler, which starts a screen, calls a service or opens a store page. PMTCommonActivity
 * calls both on a new instance and passes itself as both context and activity, so no state is kept
 * between calls.
 */
package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.carloc.service.CarLocatorApplicationService;
import com.elvania.and.pmt.carloc.ui.CarLocatorDashboard;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.CameraService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

/**
 * This class handles the menu events for entire application.
 * 
 */
public class MenuHandler implements AndroidAppConstants{
	
	/**
	 * Used to build intents, start screens and read AppCache state; it may be the same object as
	 * activity.
	 */
	Context context = null;
	/**
	 * The screen that opened the menu: it is finished when leaving for a dashboard, passed to
	 * services, and compared by class name so a screen does not reopen itself.
	 */
	Activity activity = null;	
	
	public MenuHandler(Context ctx, Activity act) {
		this.context = ctx;
		this.activity = act;
	}	
	
	/**
	 * Sets the visibility of every state-dependent item and returns true so the menu is shown.
	 * Items of a module that is not active are hidden, so with neither module active both groups
	 * stay hidden.
	 */
	public boolean prepareOptionsMenu(Menu menu) {	
						
		int currentActivatedModule = new AppCache().getAppState(context).getCurrentModule();
		boolean isDebugMode = AndroidAppUtil.isDebugEnabled(context);	
		
		boolean enableCarLocatorItems = false, enableTracktrailItems = false;
		
		// 1 = Car Locator module, 2 = TrackTrail module
		if (currentActivatedModule==MODULE_CarLocator) {
			enableCarLocatorItems = true;
		}
		if (currentActivatedModule==MODULE_TrackTrail) {
			enableTracktrailItems = true;
		}	
	
		// Log, config and location list items appear only in debug mode.
		menu.findItem(R.id.menu_appLog).setVisible(isDebugMode);
		menu.findItem(R.id.menu_appConfig).setVisible(isDebugMode);
		menu.findItem(R.id.menu_locationListInfo).setVisible(isDebugMode);
		
		//If current activated module is not Car Locator, then disable specific car locator items		
		menu.findItem(R.id.menu_locator).setVisible(enableCarLocatorItems);
		menu.findItem(R.id.menu_locatorHistory).setVisible(enableCarLocatorItems);	
		menu.findItem(R.id.menu_carlocatorhome).setVisible(enableCarLocatorItems);
		menu.findItem(R.id.menu_configureNewDevice).setVisible(enableCarLocatorItems);
		menu.findItem(R.id.menu_deviceList).setVisible(enableCarLocatorItems);
		
		//If current activated module is not TrackTrail, then disable specific tracktrail items		
		menu.findItem(R.id.menu_tripHistory).setVisible(enableTracktrailItems);
		menu.findItem(R.id.menu_tracktrailhome).setVisible(enableTracktrailItems);	
		
		if(AndroidAppUtil.isFreeVersionEnabled()) {
			menu.findItem(R.id.menu_upgradeApp).setVisible(true);
		} else {
			menu.findItem(R.id.menu_upgradeApp).setVisible(false);
		}		
		
		// A trip id above zero means a trip is running, and only then is the photo item offered.
		int currentActiveTripId = AppCache.getInstance().getAppState(context).getActiveTripId();
		
		if(currentActiveTripId > 0) {
			menu.findItem(R.id.menu_takePhoto).setVisible(true);
		} else {
			menu.findItem(R.id.menu_takePhoto).setVisible(false);
		}	
		
		// The stored report value is the menu id of the report on screen, or 0 for none; 0 hides
		// the whole report submenu.
		if(AppCache.getInstance().getAppState(context).getCurrentActiveTrackReport()==0) {
			menu.findItem(R.id.menu_reportOptions).setVisible(false);			
		} else {
			menu.findItem(R.id.menu_reportOptions).setVisible(true);
			
			int menuId=AppCache.getInstance().getAppState(context).getCurrentActiveTrackReport();
			
			// The item for the report already on screen is hidden and the other three are shown;
			// e.g. a stored menu_ShowSpeedReport leaves Summary, Map and Photos visible. Any other
			// nonzero value leaves the four items as they were.
			switch (menuId) {
			case R.id.menu_ShowSummaryReport:
				menu.findItem(R.id.menu_ShowSummaryReport).setVisible(false); 
				menu.findItem(R.id.menu_ShowSpeedReport).setVisible(true);	
				menu.findItem(R.id.menu_ShowReportOnMap).setVisible(true);
				menu.findItem(R.id.menu_ShowCapturedPhotos).setVisible(true);				
				break;
			case R.id.menu_ShowSpeedReport:
				menu.findItem(R.id.menu_ShowSummaryReport).setVisible(true);				
				menu.findItem(R.id.menu_ShowSpeedReport).setVisible(false);	
				menu.findItem(R.id.menu_ShowReportOnMap).setVisible(true);
				menu.findItem(R.id.menu_ShowCapturedPhotos).setVisible(true);	
				break;
			case R.id.menu_ShowReportOnMap:
				menu.findItem(R.id.menu_ShowSummaryReport).setVisible(true);				
				menu.findItem(R.id.menu_ShowSpeedReport).setVisible(true);	
				menu.findItem(R.id.menu_ShowReportOnMap).setVisible(false);
				menu.findItem(R.id.menu_ShowCapturedPhotos).setVisible(true);	
				break;	
			case R.id.menu_ShowCapturedPhotos:
				menu.findItem(R.id.menu_ShowSummaryReport).setVisible(true);				
				menu.findItem(R.id.menu_ShowSpeedReport).setVisible(true);	
				menu.findItem(R.id.menu_ShowReportOnMap).setVisible(true);
				menu.findItem(R.id.menu_ShowCapturedPhotos).setVisible(false);	
				break;				
			default:
				break;
			}
		}			
		
		return true;
	}
	
	/**
	 * Dispatches a selected menu item. pTripId goes only to the report actions; a photo goes to the active trip. Unknown
	 * ids are ignored.
	 */
	public void handleMenuEvents(MenuItem item, int pTripId) {
		int id = item.getItemId();
		switch (id) {
		case R.id.menu_tracktrailhome:
			handleHomeButtonEvent();
			break;	
		case R.id.menu_carlocatorhome:
			handleGoToCarLocatorEvent();
			break;
		case R.id.menu_locator:
			handleLocateEvent();
			break;
		case R.id.menu_locatorHistory:
			// Both history items, this one and menu_tripHistory, open the same trip history
			// screen.
			new TripService(context).handleShowTripHistoryEvent(activity);
			break;	
		case R.id.menu_takePhoto:
			handleTakePhotoEvent(pTripId);
			break;	
		case R.id.menu_tripHistory:
			new TripService(context).handleShowTripHistoryEvent(activity);
			break;	
		case R.id.menu_ShowSummaryReport:
			handleShowSummaryReportEvent(pTripId);
			break;		
		case R.id.menu_ShowReportOnMap:
			handleReportOnMapEvent(pTripId);
			break;		
		case R.id.menu_ShowSpeedReport:
			handleShowSpeedReportEvent(pTripId);
			break;	
		case R.id.menu_ShowCapturedPhotos:
			handleShowCapturedPhotoEvent(pTripId);
			break;				
		case R.id.menu_setup:
			// In debug mode this item does nothing; settings are then reached through
			// menu_appConfig, which is visible only in debug mode.
			if (!AndroidAppUtil.isDebugEnabled(context)) {
				handleShowAppSettingEvent();
			}
			break;
		case R.id.menu_configureNewDevice:
			handleConfigureDeviceEvent();
			break;
		case R.id.menu_deviceList:
			handleShowDeviceListEvent();
			break;			
		case R.id.menu_appLog:
			handleShowAppLogEvent();
			break;	
		case R.id.menu_locationListInfo:
			handleShowAppLocationInfoEvent();
			break;				
		case R.id.menu_appConfig:
			handleShowAppSettingEvent();
			break;	
		case R.id.menu_upgradeApp:
			handleUpgradeAppEvent();
			break;
		case R.id.menu_MoreApps:
			handleMoreAppsEvent();
			break;	
		default:
			break;
		}
	}
	
	protected void handleLocateEvent() {
		// Locates with trip 0 and false, whereas the map report passes its trip id and true to the
		// same service call.
		new CarLocatorApplicationService(context).handleLocateEvent(0, false);
	}
	
	protected void handleConfigureDeviceEvent() {
		Intent deviceSetup = new Intent(context, SetupNewDeviceActivity.class);		
		context.startActivity(deviceSetup);
	}	
	
	protected void handleShowDeviceListEvent() {
		Intent intentPairedDevices = new Intent(context, DeviceListActivity.class);		
		context.startActivity(intentPairedDevices);
	}	
	
	protected void handleShowAppLogEvent() {
		Intent intentAppLog = new Intent(context, AppLogActivity.class);
		context.startActivity(intentAppLog);
	}	
	
	protected void handleShowAppLocationInfoEvent() {
		Intent intentLocationListInfoLog = new Intent(context, AppTrackLocationInfoActivity.class);		
		context.startActivity(intentLocationListInfoLog);
	}	
	
	protected void handleShowAppSettingEvent() {
		//Actives only when Menu event perform by other activities
		if(!activity.getClass().getName().equals("com.elvania.and.pmt.ui.AppSettingActivity")) { 
			// The name check is on the exact runtime class, so only AppSettingActivity itself is
			// skipped; CLEAR_TOP brings an existing settings screen to the front instead of
			// stacking a new one.
			Intent intentAppSetting = new Intent(context, AppSettingActivity.class);
			intentAppSetting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intentAppSetting);
		}
	}	
	
	protected void handleGoToCarLocatorEvent() {
		// The module is stored first so the next prepareOptionsMenu shows the car locator items;
		// the current screen is then finished so it does not stay under the dashboard.
		new AppService().updateAppState4ActiveModule(context, MODULE_CarLocator);
		activity.finish();
		context.startActivity(new Intent(context, CarLocatorDashboard.class));
	}	
	
	/**
	 * Same steps as the car locator switch, for the TrackTrail module and its dashboard.
	 */
	protected void handleGoToTrackTrailEvent() {
		new AppService().updateAppState4ActiveModule(context, MODULE_TrackTrail);
		activity.finish();
		context.startActivity(new Intent(context, TrackTrailDashboard.class));
	}	
	
	protected void handleHomeButtonEvent() {
		//Actives only when Menu event perform by other activities
		if(!activity.getClass().getName().equals("com.elvania.and.pmt.ui.TrackTrailDashboard")) { 
			// Reached only from screens other than TrackTrailDashboard; CLEAR_TOP reuses a
			// dashboard already in the task, and the caller is finished after the start.
			Intent intent = new Intent(context, TrackTrailDashboard.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			activity.finish();
		}
	}
	
	protected void handleShowSummaryReportEvent(int pTripId) {
		Intent intent = new Intent(context, SummaryReportActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The trip id goes in the "TripId" extra, the same key navigateToSummaryActivity uses for
		// the active trip.
		intent.putExtra("TripId", pTripId);
		context.startActivity(intent);
	}
	
	protected void handleReportOnMapEvent(int pTripId) {
		new CarLocatorApplicationService(context).handleLocateEvent(pTripId, true);
	}
	
	public void handleShowSpeedReportEvent(int pTripId) {
		// Same pattern as the summary report, for the speed report screen; unlike its siblings
		// this method is public.
		Intent intent = new Intent(context, SpeedReportActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TripId", pTripId);
		context.startActivity(intent);
	}
	
	protected void handleShowCapturedPhotoEvent(int pTripId) {
		new CameraService(context).showCapturedPhotos(pTripId, 0, false);
	}

	protected void handleTakePhotoEvent(int pTripId) {		
		new CameraService(context).startCamera(activity, AppCache.getInstance().getAppState(context).getActiveTripId());
	}	

	protected void handleUpgradeAppEvent() {	
    	// A market: URI is handed through ACTION_VIEW to whichever installed app handles it.
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.elvania.pmt.tracktrail.ui"));
		context.startActivity(browserIntent);	
	}	
	
	protected void handleMoreAppsEvent() {	
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Example Publisher"));
		context.startActivity(browserIntent);	
	}		

}
