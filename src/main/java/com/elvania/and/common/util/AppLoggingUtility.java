/*
 * Sends each message both to the system log under one tag and to the app's lifecycle record via
 * LifeCycleService, with "ER: " or "DB: " prefixes. Error logging always happens; debug logging
 * only when the configured debug mode is enabled.
 */
package com.elvania.and.common.util;

import android.content.Context;
import android.util.Log;

import com.elvania.and.pmt.service.LifeCycleService;

public class AppLoggingUtility {

	final static String TAG = "iSpot4u!!";
	
	public static void logError(Context context, Exception e, String msg) {
		new LifeCycleService(context).createAppLifecycleEntry("ER: "+msg, "Error");
		Log.e(TAG, msg, e);
	}
	
	public static void logError(Context context, Exception e) {
		// An exception without a message is recorded as "ER: null".
		new LifeCycleService(context).createAppLifecycleEntry("ER: "+e.getMessage(), "Error");
		Log.e(TAG, e.getMessage(), e);
	}
	
	public static void logError(Context context, String msg) {
		new LifeCycleService(context).createAppLifecycleEntry("ER: "+msg, "Error");
		Log.e(TAG, msg);
	}
	
	public static void logDebug (Context context, String msg) {
		if (AndroidAppUtil.isDebugEnabled(context)) {
			new LifeCycleService(context).createAppLifecycleEntry("DB: "+msg, "Debug");
			Log.d(TAG, msg);
		}
	}
}
