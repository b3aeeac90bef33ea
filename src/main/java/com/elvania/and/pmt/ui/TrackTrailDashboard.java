/*
 * Home screen that sets the title and logo for the free or pro build and labels the single
 * start/stop button from the active trip id. The trip transitions themselves are handed to
 * ToolbarHandler. On creation a free build may switch to the pro app, and a pro build may offer to
 * uninstall the free app. If a trip is active, the summary screen is opened. The ad view is used
 * only when ads are enabled, and each lifecycle method checks the same flag.
 */
package com.elvania.and.pmt.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

public class TrackTrailDashboard extends DashboardActivity {
	
	/**
	 * Request code used to recognise the uninstall result in onActivityResult.
	 */
	static final int ACTIVITY_RESULT_UNINSTALL_FREE_VERSION = 1357;
	AdViewHandler adViewHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		renderDashboard4TrackTrail();
		
		if(AndroidAppUtil.isAddsEnabled()) {
			adViewHandler = new AdViewHandler();
		}
		
		if (AndroidAppUtil.isFreeVersionEnabled()) {
			Intent proAppIntent = AndroidAppUtil.checkProVersionAvailable(this);
			// finish() does not return, so the rest of onCreate, including the ad and the active
			// trip check, still runs in this call.
			if(proAppIntent != null) {
				startActivity(proAppIntent);
				Toast.makeText(getApplicationContext(), "Navigated to Pro Version", Toast.LENGTH_LONG).show();
				finish();
			}
			if(AndroidAppUtil.isAddsEnabled()) {
				adViewHandler.showAdView(TrackTrailDashboard.this);
			}
		} else if (AppCache.getInstance().getAppState(this).getTrackTrailFreeStatus() == 0) {
			alertDialogBox();
		}
		
		// With an active trip the dashboard passes straight to the summary screen.
		if (AppCache.getInstance().getAppState(this).getActiveTripId() > 0) {
			navigateToSummaryActivity();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onResume();
		}
		
		AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(0);
		
	}
	
	@Override
	protected void renderDashboard4TrackTrail() {
		setContentView(R.layout.dashboard_layout_tracktrail);
		// Pro builds get the pro title and logo, and free builds get a transparent logo
		// background.
		if (!AndroidAppUtil.isFreeVersionEnabled()) {
			setTitle(R.string.app_name_pro);
			findViewById(R.id.spotLogo).setBackgroundResource(R.drawable.tracktrailpro);
		} else {
			setTitle(R.string.app_name_free);
			findViewById(R.id.spotLogo).setBackgroundResource(R.drawable.transparent);
		}
		setLabel2TripToggleButton();
	}
	
	public void onClickOfStartStopTripButton(View view) {
		if(AndroidAppUtil.isAddsEnabled()) {
			InterstitialAdHandler interstitialAdHandler = new InterstitialAdHandler();
			interstitialAdHandler.showInterstitialAd(this);
		}
		handleStartAndStopTripEvent();
	}
	
	public void onClickOfTrackReportButton(View view) {
		TripService tripService = new TripService(this);
		tripService.handleShowTripHistoryEvent(this);
		
		
	}
	
	public void onClickOfActiveTrackButton(View view) {
		navigateToSummaryActivity();
	}
	
	/**
	 * A positive active trip id means this press is a stop. The toast and relabel happen here,
	 * before ToolbarHandler's confirmation dialog is answered; the real stop and the return to the
	 * dashboard happen in its background task.
	 */
	private void handleStartAndStopTripEvent() {
		if (AppCache.getInstance().getAppState(this).getActiveTripId() > 0) {
			Toast.makeText(getApplicationContext(), "Track Stopped Successfully", Toast.LENGTH_SHORT).show();
			setLabel2TripToggleButton();
			new ToolbarHandler(this, this).onClickOfStopTripButton();
		} else {
			new ToolbarHandler(this, this).onClickOfStartTripButton();
		}
	}
	
	private void setLabel2TripToggleButton() {
		int captionResourceId = (AppCache.getInstance().getAppState(this).getActiveTripId()>0?R.string.lblStopTrip:R.string.lblStartTrip);
		Button btnStartTrack = (Button) findViewById(R.id.btnStartTrip);
		btnStartTrack.setText(getResources().getString(captionResourceId));
	}
	
	/**
	 * Inflates the layout again and recomputes the title, logo and button label for the new
	 * configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		renderDashboard4TrackTrail();
	}
	
	public void alertDialogBox(){
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setMessage("Do you want to uninstall TrackTrail Free Version?(Recommended)")
		  .setCancelable(false)
	       .setPositiveButton("YES", new DialogInterface.OnClickListener() {
	           // YES starts the system uninstall, and the stored status is decided by
	           // onActivityResult.
	           public void onClick(DialogInterface dialog, int id) {
	        	   uninstallTrackTrailFreeVersion();
	           }
		   }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   AppService appService = new AppService();
			        	   // NO records status 2, so onCreate does not ask again.
			        	   appService.updateAppState4TrackTrailFreeStatus(TrackTrailDashboard.this, 2);
			                dialog.cancel();
			           }
			   });
		   AlertDialog alert = builder.create();
		   alert.setTitle("Track Trail !!");
		   alert.show();
	}
	
	private void uninstallTrackTrailFreeVersion() {
		// ACTION_DELETE on this package URI asks the system to uninstall the free app, which is a
		// package other than this one.
		Uri packageURI = Uri.parse("package:com.elvania.pmt.tracktrailfree");
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		startActivityForResult(uninstallIntent, ACTIVITY_RESULT_UNINSTALL_FREE_VERSION);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		// Status 1 is stored only for an OK result from the uninstall request; any other code or
		// result stores 2.
		if (requestCode ==  ACTIVITY_RESULT_UNINSTALL_FREE_VERSION && resultCode == RESULT_OK) {
       	 new AppService().updateAppState4TrackTrailFreeStatus(this, 1);
		} else {
       	 new AppService().updateAppState4TrackTrailFreeStatus(this, 2);
		}
	}
	
	@Override
	protected void onPause() {
		if(AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onPause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		if(AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.destroyAdView(this);
		}
		super.onDestroy();
	}
}
