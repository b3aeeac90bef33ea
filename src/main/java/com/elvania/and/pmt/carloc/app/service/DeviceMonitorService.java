/*
 * Logs its start and stops itself at once from onCreate. onDestroy logs the stop.
 */
package com.elvania.and.pmt.carloc.app.service;

import com.elvania.and.common.service.AndroidCommonService;
import com.elvania.and.common.util.AppLoggingUtility;

public class DeviceMonitorService extends AndroidCommonService {
	private static final String CLASS_ID = "DeviceMonitorService:";

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			AppLoggingUtility.logDebug(DeviceMonitorService.this, CLASS_ID
					+ "Started");
		} finally {
			// Placed in finally so the service stops even if logging throws.
			stopSelf();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLoggingUtility.logDebug(DeviceMonitorService.this, CLASS_ID
				+ "Stopped");
	}
}
