/*
 * Static helpers for a trip-tracking app: device checks for GPS, connectivity, keyboard and
 * Bluetooth; unit conversion and text formatting of speed, distance, elevation and duration; photo
 * paths and bitmap loading on external storage; reverse geocoding; and lookups of companion
 * installed apps. Speed and distance text depends on the report unit read from the configuration
 * held by AppCache, and calculateAvgSpeedAndFormatIt feeds formatSpeed, which feeds convertSpeed.
 * Photo files are named in getImageUri, which also records the name in the cached app state, and
 * are read back by the bitmap helpers from the same per-trip folder. Most failures are caught and
 * passed to AppLoggingUtility instead of being thrown.
 */
package com.elvania.and.common.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.pmt.tracktrail.ui.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

public class AndroidAppUtil implements AndroidAppConstants {
 
	/**
	 * Prefix put in front of error messages so log entries show which helper failed.
	 */
	private static final String CLASS_ID = "AndroidAppUtil:";
	
	/**
	 * Reports whether the device has a GPS provider at all, whether or not the user has switched
	 * it on; see isGpsProviderEnabled for the on/off state.
	 */
	public static boolean isGpsProviderAvailable(Context context) {
		LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		LocationProvider gpsProvider = locManager.getProvider(LocationManager.GPS_PROVIDER);
		if (gpsProvider != null)
			return true;
		return false;
	}
	
	public static boolean isGpsProviderEnabled(Context context) {
		LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * Does nothing for a null activity; when no view has focus, getCurrentFocus() returns null and
	 * the resulting exception is swallowed, so the call is a quiet no-op.
	 */
	public static void hideKeyboard(Activity activity){
		if (activity != null){
			try{
				InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),  
						0);
			}catch(Exception ex){}
		}
	}
	
	public static void turnOnGPSIntent(Context ctx) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK lets this start from a non-activity context such as a service or the
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	public static TextView getALertTextView(Context context) {
		TextView alertTV = new TextView(context);
		// Text size is set in scaled pixels, padding in raw pixels; large and extra-large layouts
		// both count as tablets.
		if (isTablet(context)) {
			alertTV.setTextSize(22);
			alertTV.setPadding(20, 10, 20, 10);
		} else {
			alertTV.setPadding(10, 10, 10, 10);
			alertTV.setTextSize(20);
		}
		alertTV.setTextColor(Color.WHITE);
		return alertTV;
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
	
	/**
	 * True when the telephony manager reports a non-empty network operator code, which says a
	 * carrier network is registered, not that data can flow.
	 */
	public static Boolean isNWAvailable(Context context) {
		boolean result = false;
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(tel.getNetworkOperator()!=null && !tel.getNetworkOperator().equals("")){
			result = true;
	    }
	 	return result;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		boolean status = false;
	    try {
	    	ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cManager != null) {
				// Status turns true as soon as this array is non-null; the entries themselves are
				// not examined.
				NetworkInfo[] info = cManager.getAllNetworkInfo();
				if (info != null) {
					status = true;
				}
			}
		} catch (Exception e) {
			AppLoggingUtility.logError(context, e, CLASS_ID+"Error in isNetworkAvailable");
		}
		return status; 
	}
	
	public static boolean isInternetAvailable(Context context) {
		boolean status = false;
	    try {
	    	ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo is null when there is no default network; connecting counts as
			// available.
			NetworkInfo netInfo = cManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				status = true;
			}
		} catch (Exception e) {
			AppLoggingUtility.logError(context, e, CLASS_ID+"Error in isInternetAvailable");
		}
	    
		return status; 
	}
	
	// Reads the hidden "mobile data" setting through reflection
	public static boolean isMobileDataAvailable(Context context){
		// Stays false when the reflective lookup or call fails, and the failure is logged.
		boolean mobileDataEnabled = false; // Assume disabled
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
		    Class<?> cmClass = Class.forName(cm.getClass().getName());
		    Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
		    method.setAccessible(true); // Make the method callable
		    // get the setting for "mobile data"
		    mobileDataEnabled = (Boolean)method.invoke(cm);
		} catch (Exception e) {
			AppLoggingUtility.logError(context, e, CLASS_ID+"Error in isMobileDataAvailable");
		}
		return mobileDataEnabled;
	}
	
	// Changes the hidden "mobile data" setting through reflection on the internal service
    public static void setMobileDataEnabled(Context context, boolean enabledmobileData) {
        try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Reads the manager's private mService field and calls
                // setMobileDataEnabled(boolean) on that object's class; any reflective failure is
                // logged and leaves the setting unchanged.
                Field iConnectivityManagerField = Class.forName(cm.getClass().getName()).getDeclaredField("mService");
                iConnectivityManagerField.setAccessible(true);
                Object iConnectivityManager = iConnectivityManagerField.get(cm);
                Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
                Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                setMobileDataEnabledMethod.setAccessible(true);
                // call the method setMobileDataEnabled
                setMobileDataEnabledMethod.invoke(iConnectivityManager, enabledmobileData);
             } catch (Exception e) {
            	 AppLoggingUtility.logError(context, e, CLASS_ID+"Error in setMobileDataEnabled");
        }
 
    }
	
	public static String getString(Context ctx, int id) {
		return ctx.getResources().getString(id);
	}
	
	/**
	 * Returns the trimmed text, or an empty string when no view has this id; a view of another
	 * type throws ClassCastException.
	 */
	public static String parseEditText(Activity activity, int id){
		String value = "";
		EditText editText = (EditText)activity.findViewById(id);
		if (editText != null){
			value = editText.getText().toString().trim();	
		}
		return value;
	}
	
	/**
	 * This will create a comma separated string from the list, i.e. 1234,4563 etc.
	 * @param ids
	 * @return
	 */
	public static String constructInCluase(ArrayList<String> ids){
		// Stays null for an empty list, so callers get null rather than an empty string; for
		// example ["12", "34"] gives "12,34".
		String whereIds = null;
		for (int i=0, l=ids.size(); i<l; i++){
			if (i==0) {
				whereIds = ids.get(i);
			} else {
				whereIds = whereIds+","+ids.get(i);
			}
		}
		return whereIds;
	}
	
	public static String[] getAppVersionInfo(Context context) {
		// Index 0 holds the version name and index 1 the version code as text; both stay null if
		// the package lookup fails.
		String[] result = new String[2];
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			result[0] = pInfo.versionName;
			result[1] = String.valueOf(pInfo.versionCode);
		} catch (NameNotFoundException e) {}
		return result;
	}
	
	/**
	 * This will perform the Bluetooth check. If Bluetooth is not supported the user is informed,
	 * if it is not enabled a request to turn it on is sent to the user.
	 */
	public static void blueToothCheckAndEnableAction(Context ctx, Activity act) {
		// The adapter comes from AppCache; null there is treated as no Bluetooth support.
		if (AppCache.getInstance().getBluetoothAdapter() == null) {
			AppLoggingUtility.logDebug(ctx, AndroidAppUtil.getString(ctx, R.string.logDeviceBluetoothNotSupported));
			Toast.makeText(ctx, AndroidAppUtil.getString(ctx, R.string.logDeviceBluetoothNotSupported), Toast.LENGTH_SHORT).show();
		} else {
			if (!AppCache.getInstance().getBluetoothAdapter().isEnabled()) {
				AppLoggingUtility.logDebug(ctx, AndroidAppUtil.getString(ctx, R.string.logDeviceBluetoothNotEnabled));
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Request code 0; the user's answer arrives in act's onActivityResult.
				act.startActivityForResult(enableBtIntent, 0);
			}
		}
	}
	
	public static boolean isDebugEnabled(Context ctx) {
		// Only a debug mode of exactly 1 counts as enabled.
		return AppCache.getInstance().getAppConfig(ctx).getDebugMode() == 1;
	}

	public static int isCarLocatorModuleEnabled(Context ctx) {
		return AppCache.getInstance().getAppConfig(ctx).getCarLocatorModule();
	}
	
	/**
	 * Converts metres per second: 10 m/s gives 36 under KMHR and 36 × 0.621371 ≈ 22.37 under MPH;
	 * an empty or unknown unit gives 0.
	 */
	public static float convertSpeed(float speedInMetPerSec, String unit){
		float convertedSpeed = 0;
		if (!unit.equals("")) {
			if  (unit.equals("KMHR")) {
				convertedSpeed = speedInMetPerSec*(3600)/1000;
			} else if (unit.equals("MPH")){
				convertedSpeed = speedInMetPerSec*(3600)/1000*0.621371f;
			}
		}
		return convertedSpeed;
	}
	
	public static String formatSpeed(Context ctx, float speedInMetPerSec, boolean isFormattedString) {
		String unit = AppCache.getInstance().getAppConfig(ctx).getSpeedReportUnit();
		StringBuffer result = new  StringBuffer();
		
		float retVal = convertSpeed(speedInMetPerSec, unit);
		// The pattern keeps at most two decimals and drops trailing zeros, so 36.0 prints as "36"
		// and 22.3693 as "22.37".
		DecimalFormat df = new DecimalFormat("#.##");
		result.append(df.format(retVal));
		
		// The suffix is added only for the two known units; other units give the bare number.
		if (isFormattedString) {
			if  (unit.equals("KMHR")){
				result.append(" ").append("km/hr");
			} else if (unit.equals("MPH")){
				result.append(" ").append("miles/hr");
			}
		}

		return result.toString();
	}
	
	public static String formatDistance(Context ctx, double distanceInMeters) {
		String formattedDist;
		DecimalFormat df = new DecimalFormat("#.##");
		
		String unit = AppCache.getInstance().getAppConfig(ctx).getSpeedReportUnit();
		// Any unit other than KMHR, including an empty one, is shown in miles: 1500 m gives "1.5
		// km" or 1500 × 0.00062137 ≈ "0.93 miles".
		if (unit.equals("KMHR")) {
			formattedDist = df.format((distanceInMeters / 1000f))+" km";
		} else {
			formattedDist = df.format(((distanceInMeters *0.00062137)))+" miles";
		}
		return formattedDist;
	}
	
	public static String formatElavation(Context context, double altitudeInMeters, boolean isElavationInFeetPerThousand) {
		String formattedElavation;
		DecimalFormat df = new DecimalFormat("#.##");
		
		// Both branches label the result "ft": 1000 m gives "3280.8 ft" normally and "3.28 ft"
		// when scaled per thousand.
		if (isElavationInFeetPerThousand) {
			formattedElavation = df.format(convertElavationInFeetPerThousand(altitudeInMeters))+" ft";
		} else {
			formattedElavation = df.format(convertElavationInFeet(altitudeInMeters))+" ft";
		}
		return formattedElavation;
	}
	
	//Conversion factor used - 1 meter=3.2808 feet
	public static double convertElavationInFeet(double altitudeInmeters){
		double totalFeet=0;
		
		totalFeet=altitudeInmeters*3.28080;
		return totalFeet;
	}
	
	/**
	 * Feet divided by 1000, so 1000 m gives 3280.8 / 1000 = 3.2808.
	 */
	public static double convertElavationInFeetPerThousand(double altitudeInmeters){
		double totalFeetperThousand=0;
		double totalFeet=0;
		totalFeet=altitudeInmeters*3.28080;
		totalFeetperThousand=(totalFeet/1000);
		return totalFeetperThousand;
	}
	
	public static float calculateDistance(Context ctx, ArrayList<LocationData> locList){
		float distance=0;
        Location nextLoc = null;
        
        // Sums straight-line distances between consecutive points in list order, in metres; an
        // empty or one-point list gives 0.
        for (LocationData locData:  locList) {
        	Location currLoc = new Location("gps");
			currLoc.setLatitude(locData.getLattitude());
			currLoc.setLongitude(locData.getLongitude());
        	
        	if (nextLoc == null) {
        		nextLoc = currLoc;
        		continue;
        	}
			
			float delta = currLoc.distanceTo(nextLoc);
			distance +=delta;
			nextLoc = currLoc;
        }
        return distance;
	}
	
	public static String calculateTotalDuration(long durationInMilliseconds){
		String timeunit;
		String output="";
		// Minutes keep their fraction and wrap at 60, while hours and days use long division and
		// are truncated, then printed with ".0" because they are doubles.
		double minutes=durationInMilliseconds / 1000.0 / 60.0 % 60;
		DecimalFormat df = new DecimalFormat("#.##");
		double hours=(durationInMilliseconds / 1000 / 60 / 60 % 24);
		double days=(durationInMilliseconds / 1000 / 60 / 60 / 24);
		// Example: 3,725,000 ms gives days 0, hours 1.0 and minutes 2.0833, so the output is
		// "1.0hr 2.08mins ". Only a zero or negative duration reaches the last branch, since any
		// positive time under an hour has minutes above 0.
		if(days > 0){
			if (days==1){
				timeunit=" day";
			}else{
				timeunit="days";
			}
			output=days+""+timeunit+" "+hours+"hrs"+df.format(minutes) +"mins ";
		}else if(hours > 0){
			if (hours==1){
				timeunit="hr";
			}else{
				timeunit="hrs";
			}
			output=hours+""+timeunit+" "+df.format(minutes)+"mins ";
		}else if(minutes > 0){
			if (minutes==1){
				timeunit="minute";
			}else{
				timeunit="minutes";
			}
			output=df.format(minutes)+" "+timeunit;
		}else{
			output="Track less than 1 min";
		}
		return output;
	}
	
	public static String calculateAvgSpeedAndFormatIt(Context ctx, double distanceInMeter,long startTime, long endTime, boolean isFormattedString){
		long differenceInMilliseconds = 0;
		// An end time of 0 means the trip is still running, so the current time is used as the
		// end.
		if (endTime != 0){
			differenceInMilliseconds=endTime - startTime;
		}else {
			differenceInMilliseconds=new Date().getTime()-startTime;
		}
		
		double seconds =differenceInMilliseconds/1000.0;
		// Example: 1000 m over 100 s gives 10 m/s, shown as "36" km/hr under KMHR; a zero duration
		// divides by 0.0 and gives Infinity or NaN rather than throwing.
		float avgSpeed=(float) (distanceInMeter / seconds);
		return formatSpeed(ctx, avgSpeed, isFormattedString);
	}
	
	public static boolean isSDCardPresent(){
		boolean present=false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			present=true;
		}
		return present;
	}
	
	public static String getDatabaseFolderPath(){
		String path="";
		// Returns an empty string when external storage is not mounted; the photo path below does
		// no such check.
		if (isSDCardPresent()){
			path=Environment.getExternalStorageDirectory().getPath()+"/TrackTrail/database/";
		}
		return path;
	}
	
	public static String getPhotoFolderPath(int tripId){
		return Environment.getExternalStorageDirectory() +"/TrackTrail/photos/" + tripId;
	}
	public static String getImageThumbnailNamePath(String fileName,int tripId) {
		return getPhotoFolderPath(tripId) + "/" + "thumbImage_" + fileName;
	}
	
	public static Uri getImageUri(Activity activity,int tripId){
		Uri imgUri;
		// File names resolve to the second, so two calls within the same second map to the same
		// file.
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMM_HH_mm_ss");
		String fileName = dateFormat.format(new Date().getTime());
		
		File appFolder = new File(getPhotoFolderPath(tripId));
		if (!appFolder.exists()){
			appFolder.mkdirs();
		}
		// Records the bare file name in the cached app state so later steps can find the photo
		// just taken.
		AppCache.getInstance().getAppState(activity).setCurrentPhotoName(fileName+".jpg");
		File file = new File(getPhotoFolderPath(tripId), fileName+".jpg");
		imgUri= Uri.fromFile(file);	
		return imgUri;
	}
	
	public static Bitmap getBitmapThumbnailImage(String imageName,int width,int height){
		 System.gc();
		 return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imageName),width,height);
	}

	/**
	 * Decodes at half width and height, then stretches to the title bar width and to the screen
	 * height minus the title bar height; the aspect ratio is not kept. Returns null when the file
	 * is gone or can't be decoded.
	 */
	public static Drawable getBitmapFromSDCard(String imageURLName,Activity activity,int tripId){
		System.gc();
		String imagePathString =  AndroidAppUtil.getPhotoFolderPath(tripId)+"/"+imageURLName;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes at half width and half height, a quarter of the pixels.
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePathString,options);
		if (bitmap == null) {
			return null;
		}
		Display display = activity.getWindowManager().getDefaultDisplay();
		
		int bitmapWidth = AppCache.getInstance().getAppState(activity).getTitleBarWidth();
		// Example: a display 1280 pixels tall with an 80-pixel title bar gives a target height of
		// 1200.
		int bitmapHeight = display.getHeight()- AppCache.getInstance().getAppState(activity).getTitleBarHeight();
		
		Bitmap res = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
		return new BitmapDrawable(activity.getResources(),res);
    }
	public static Bitmap getBitmapImage(String imageName,int tripId){
		System.gc();
		String imagePathString =  AndroidAppUtil.getPhotoFolderPath(tripId)+"/"+imageName;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;  
		// Returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(imagePathString,options);
    }
	
	public static int getScreenWidth(Context context){
		int columnWidth;
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    
	    Point point = new Point();
		// Display.getSize is absent on older platform levels; the NoSuchMethodError fallback reads
		// the older width and height getters.
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { 
			point.x = display.getWidth();
		    point.y = display.getHeight();
		}
		
	    columnWidth = point.x;
	    
	    return columnWidth;
	}
	
	/**
	 * Only null or zero length counts as blank; whitespace-only text does not.
	 */
	public static boolean isBlank(final String str) {
		return str == null || str.length() <= 0;
	}
	
	public static String generateTripNameByDate(){
		String defaultTrackName;
		// The month abbreviation follows the default locale, so names differ between device
		// languages.
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMHHmm");
		defaultTrackName = "Track"+dateFormat.format(new Date());
		return defaultTrackName;
	}
	
	public static String decodeAddress(Context context, double latitude, double longitude) {
        AndroidHttpClient httpClient = AndroidHttpClient.newInstance(AndroidAppUtil.class.getName());
        String googleMapUrl = "http://maps.googleapis.com/maps/api/geocode/json?latlng="+latitude + "," + longitude +"&sensor=false&language=en";

        try {
        	// Calls a public reverse-geocoding endpoint and returns the first result with a
        	// formatted_address; no such result, or any error, gives null, and the client is
        	// always closed in the finally block.
        	JSONObject jsonObject = new JSONObject(httpClient.execute(new HttpGet(googleMapUrl), new BasicResponseHandler()));
        	JSONArray results = (JSONArray) jsonObject.get("results");
                    
            for(int i=0;i<results.length();i++) {
            	JSONObject object = results.getJSONObject(i);
            	if (object.has("formatted_address")) {
            		return object.getString("formatted_address");
            	}
            }
            
        } catch (Exception e) {
            AppLoggingUtility.logError(context, e,  "AndroidAppUtil: Error decoding Address : " + e.getMessage());
        } finally {
            httpClient.close();
        }

        return null;
   }
	
	public static Intent checkProVersionAvailable(Context context){
    	Intent proAppIntent = null;
    	PackageManager packageManager = context.getPackageManager();
		// Scans every installed application for one fixed package name and returns its launch
		// intent, or null when it is absent or has no launch activity.
		List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		
		Iterator<ApplicationInfo> applicationIterator = installedApps.iterator();
		while(applicationIterator.hasNext()) {
			ApplicationInfo applicationInfo = applicationIterator.next();
			 if("com.elvania.pmt.tracktrail.ui".equals(applicationInfo.packageName)) {
				 Intent intent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
				 proAppIntent = intent;
				 break;
			 }
    	}
    	return proAppIntent;
    }

	
	public static Intent checkFreeVersionAvailable(Context context){
    	Intent freeAppIntent = null;
    	PackageManager packageManager = context.getPackageManager();
		// Same scan as checkProVersionAvailable with a different fixed package name.
		List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		
		Iterator<ApplicationInfo> applicationIterator = installedApps.iterator();
		while(applicationIterator.hasNext()) {
			ApplicationInfo applicationInfo = applicationIterator.next();
			 if("com.elvania.pmt.tracktrailfree".equals(applicationInfo.packageName)) {
				 Intent intent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
				 freeAppIntent = intent;
				 break;
			 }
    	}
    	return freeAppIntent;
    }
	
	/**
	 * Both flags are constants, so any branch that depends on them takes only the false path.
	 */
	public static boolean isFreeVersionEnabled(){
		return false;
	}
	
	public static boolean isAddsEnabled(){
		return false;
	}
}
