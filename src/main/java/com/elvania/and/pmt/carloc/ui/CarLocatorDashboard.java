/*
 * Activity that shows the car locator dashboard layout. Its locator button opens the navigation
 * screen through CarLocatorApplicationService, with trip id 0 and isHistory false.
 */
package com.elvania.and.pmt.carloc.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.elvania.and.pmt.carloc.service.CarLocatorApplicationService;
import com.elvania.and.pmt.ui.DashboardActivity;
import com.elvania.pmt.tracktrail.ui.R;

public class CarLocatorDashboard extends DashboardActivity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		renderDashboard4CarLocator();
	}
	
	@Override
	protected void renderDashboard4CarLocator() {
		setContentView(R.layout.dashboard_layout_carlocator);
	}
	
	public void onClickOfLocatorButton(View view) {
		new CarLocatorApplicationService(this).handleLocateEvent(0, false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Setting the layout again inflates fresh views for the new configuration, so any state
		// held in the old views is dropped.
		setContentView(R.layout.dashboard_layout_carlocator);
	}

}
