/*
 * Starts and stops the location capture service with an explicit intent, built from the stored
 * context's package name and the service's class name. Both methods need the context passed to the
 * constructor.
 */
package com.elvania.and.pmt.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elvania.and.pmt.app.service.LocationCaptureService;
import com.elvania.and.pmt.util.AndroidAppConstants;

public class AndroidServiceManager implements AndroidAppConstants {

	Context context = null;
	
	public AndroidServiceManager(Context ctx) {
		context = ctx;
	}
	
	public void locationCaptureService_start() {
		ComponentName comp = new ComponentName(context.getPackageName(), LocationCaptureService.class.getName()); 
		context.startService(new Intent().setComponent(comp));
	}
	
	public void locationCaptureService_stop() {
		// Any exception thrown while building the intent or stopping the service is caught and
		// dropped, so the caller gets no signal that the stop failed.
		try {
			ComponentName comp = new ComponentName(context.getPackageName(), LocationCaptureService.class.getName()); 
			context.stopService(new Intent().setComponent(comp));
		} catch (Exception e) {}
	}
}
