/*
 * A dashboard screen whose onCreate only calls super. renderDashboard reads the current module
 * from the app state and calls the hook for MODULE_CarLocator or MODULE_TrackTrail; any other
 * module gets nothing.
 */
package com.elvania.and.pmt.ui;

import android.os.Bundle;

import com.elvania.and.pmt.util.AppCache;

public class DashboardActivity extends PMTCommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Render the dashboard page
	 */
	private void renderDashboard() {
		
		int currentActivatedModule = new AppCache().getAppState(this).getCurrentModule();

		if (currentActivatedModule == MODULE_CarLocator) { // ---- CAR Locator
			renderDashboard4CarLocator();

		} else if (currentActivatedModule == MODULE_TrackTrail) { // ---- Track Trail
			renderDashboard4TrackTrail();
		}
	}

	protected void renderDashboard4TrackTrail() {
	}

	protected void renderDashboard4CarLocator() {
	}

}
