/*
 * Base screen that creates the database folder on start and gives every subclass the shared
 * options menu. Menu preparation and selection go to a new MenuHandler, which gets this activity
 * as both context and activity and gets the tripId field for report actions. Toolbar buttons
 * forward to toolbarHandler, and activity results go to ImageCaptureHandler with the same tripId.
 */
package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

import java.io.File;

/**
 * All the activities extends this class, to set common things, in 
 * one place.
 * 
 */
public class PMTCommonActivity  extends Activity implements AndroidAppConstants {
	
	static final int ACTIVITY_RESULT_MODIFY_TRIP_TAG = 1010;
	
	/**
	 * 0 means no trip. This value is handed to the menu's report actions.
	 */
	protected int tripId=0;
	/**
	 * Null here; a subclass must set it before any toolbar button is clicked.
	 */
	ToolbarHandler toolbarHandler=null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createFolderStructure();

    }
	
	private void createFolderStructure() {		
		// Skipped when the path is blank; mkdirs also creates missing parent folders.
		if(!AndroidAppUtil.isBlank(AndroidAppUtil.getDatabaseFolderPath())) {	    	
	    	File ttDir = new File(AndroidAppUtil.getDatabaseFolderPath());
	    	ttDir.mkdirs();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.application_menu, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// A fresh handler each time is enough, since MenuHandler holds only these two references.
		return new MenuHandler(this, this).prepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		new MenuHandler(this, this).handleMenuEvents(item, this.tripId);
		// Returns true for every item, including ids MenuHandler ignores.
		return true;
	}
	
	public void onClickOfAdvanceMenu(View view) {
		// Opens the same menu that onPrepareOptionsMenu updates.
		openOptionsMenu();
	}					
				
	public void onClickOfStartTripButton(View view) {
		toolbarHandler.onClickOfStartTripButton();
	}	
		
	public void onClickOfStopTripButton(View view) {
		toolbarHandler.onClickOfStopTripButton();
	}
	
	public void onClickOfHomeButton(View view) {
		toolbarHandler.navigateToDashboardActivity();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,data);
		// The base call runs first, then the capture handler sees every result code, not only its
		// own.
		new ImageCaptureHandler(this, this, tripId).onActivityResult(requestCode, resultCode, data);		
	}
	
	protected void navigateToSummaryActivity() {
		Intent intent = new Intent(this, SummaryReportActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Uses the active trip from AppCache, not the tripId field.
		intent.putExtra("TripId", AppCache.getInstance().getAppState(this).getActiveTripId());
		this.startActivity(intent);	
		// Finishing after the start removes this screen from the back stack.
		this.finish();		
	}	

}
