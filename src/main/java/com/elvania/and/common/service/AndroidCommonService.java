/*
 * Gives the app's started services one shared base whose onBind always returns null, so no client
 * can bind to them.
 */
package com.elvania.and.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's started services. None of them is bound, so there is no binder to hand out.
 */
public class AndroidCommonService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
