/*
 * Shows the summary figures for one recorded track: distance, duration, average and maximum speed,
 * and altitudes, plus buttons for map, speed report, photos, camera, rename and delete. onCreate
 * loads the trip by the id passed in the intent, and onResume picks a mode: for the active trip it
 * runs a live chronometer and refreshes every 15 seconds, otherwise it computes the figures once.
 * Each refresh runs SummaryAsynkTask, which loads the location points off the UI thread, folds
 * them into the m-prefixed fields through calculateSummaryData, and then shows them through
 * showSummaryData. The timer and chronometer are stopped in onPause, onStop and on back press.
 */
package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.common.util.AndroidDialogUtil;
import com.elvania.and.pmt.carloc.service.CarLocatorApplicationService;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.CameraService;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.and.pmt.vo.TripData;
import com.elvania.pmt.tracktrail.ui.R;

import java.util.ArrayList;
import java.util.Date;

public class SummaryReportActivity extends PMTCommonActivity {

	Chronometer chronometer = null;
	CountDownTimer summaryCountDownTimer = null;
	TripData tripData;
	/**
	 * Size of the last loaded point list; stays 0 until the first background load finishes, so the
	 * speed report button shows a toast until then.
	 */
	int locationListSize = 0;
	float mMaxSpeed;
	double mMaxAlt;
	double mMinAlt;
	float mTotalDistance;
	ArrayList<LocationData> mLocationList = null;
	/**
	 * Set in onCreate and cleared by the first SummaryAsynkTask, so the "....." placeholders
	 * appear only on the first load after creation.
	 */
	boolean isFirstTime = false;
	AdViewHandler adViewHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summary_report_activity_layout);
		toolbarHandler = new ToolbarHandler(this, this);
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler = new AdViewHandler();
			adViewHandler.showAdView(this);
		}
		String appName = AndroidAppUtil.isFreeVersionEnabled()?getResources().getString(R.string.app_name_free):getResources().getString(R.string.app_name_pro);
		((TextView) findViewById(R.id.txtAppTitle)).setText(appName);
		// Missing extra gives trip id 0.
		tripId = getIntent().getIntExtra("TripId", 0);
		tripData = new TripService(this).getTripData(tripId);
		setLabel2TripToggleButton();
		isFirstTime = true;
	}


	protected void onResume() {
		super.onResume();
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onResume();
		}
		String tripName;
		
		// The id check needs a positive active id, so a trip id of 0 never counts as active.
		if (AppCache.getInstance().getAppState(this).getActiveTripId() > 0 &&
				AppCache.getInstance().getAppState(this).getActiveTripId() == tripId) {
			// scheduleTimer must run first: showTotalDurationTimer calls start() on
			// summaryCountDownTimer for a running trip.
			scheduleTimer();
			showTotalDurationTimer();
			tripName = tripData.getTripTag()+" (Active)";
		} else {
			tripName = tripData.getTripTag();
			renderSummaryReport();
		}
		
		((TextView) findViewById(R.id.txtViewSummaryTitle)).setText(tripName);
		//For scrolling to the top of the activity scroll ckeck
		findViewById(R.id.summaryPageScrollView).scrollTo(0, 0);
		toolbarHandler.setFooterButtonLabels();
		AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(R.id.menu_ShowSummaryReport);
	}
	
	protected void onPause() {
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onPause();
		}
		if (chronometer != null) {
			chronometer.stop();
		}
		if (summaryCountDownTimer != null) {
			summaryCountDownTimer.cancel();
		}
		super.onPause();
	}
	
	public void showTotalDurationTimer() {
		findViewById(R.id.textviewTotalDuration).setVisibility(View.GONE);
		// Difference between wall-clock time and the elapsedRealtime clock the chronometer uses,
		// so a wall-clock time minus offset lands on the chronometer's timeline.
		long offset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
		chronometer = (Chronometer) findViewById(R.id.realTimeTotalDurationTimer);
		chronometer.setVisibility(View.VISIBLE);
		long base;
		
		if ("PAUSED".equals(AppCache.getInstance().getAppState(this).getActiveTripStatus())) {
			// A paused trip gets a base shifted from now by the stored value, and the chronometer
			// is not started, so its display stays fixed.
			base = SystemClock.elapsedRealtime() + AppCache.getInstance().getAppState(this).getActiveTripTimeWhenStopped();
			chronometer.setBase(base);
			new AppService().updateAppState4CurrentChronometerBaseValue(this,base);
		} else {
			// Counter 0 means the duration has not yet been shown for this active trip: the base
			// starts at now and the counter becomes 1, so later resumes take the else branch.
			if (AppCache.getInstance().getAppState(this).getActiveTripCounter() == 0) {
				base = SystemClock.elapsedRealtime();
				chronometer.setBase(base);
				new AppService().updateAppState4CurrentChronometerBaseValue(this,base);
				new AppService().updateAppState4ActiveTripCounter(this, 1);
			} else {
				// Example: start time 1,000,000 wall-clock ms, offset 900,000, stored duration
				// 30,000 gives base 70,000, so the chronometer shows now minus 70,000, which is
				// time since start plus the earlier duration.
				base = AppCache.getInstance().getAppState(this).getActiveTripStartTime()
					- offset - tripData.getTotalDuration();
				chronometer.setBase(base);
				new AppService().updateAppState4CurrentChronometerBaseValue(this,base);
			}
		}
		
		// Only status "STR" starts the periodic refresh and the ticking chronometer.
		if ("STR".equals(AppCache.getInstance().getAppState(getApplicationContext()).getActiveTripStatus())) {
			summaryCountDownTimer.start();
			chronometer.start();
		} else {
			// A paused trip loads its figures once; no refresh runs.
			renderSummaryReport();
		}
	}
	
	public void onClickOfShowOnMapButton(View v) {
		new CarLocatorApplicationService(this).handleLocateEvent(tripId, true);
	}
	
	public void onClickOfShowSpeedReportButton(View v) {
		// The list size comes from the last background load.
		if(locationListSize != 0) {
			Intent myIntent = new Intent(this, SpeedReportActivity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myIntent.putExtra("TripId", tripId);
			startActivity(myIntent);
		} else {
			Toast.makeText(getApplicationContext(), "Speed report not available", Toast.LENGTH_SHORT).show();
		}
	}

	public void onClickOfShowPhotoButton(View v) {
		Cursor cur = null;
		try {
			// Any exception in the lookup ends the handler without a message; the finally block
			// still closes the cursor.
			cur = new CameraService(this).getAllImageDetails(tripId, 0, false);
			cur.moveToFirst();
			if (cur.getCount()>0) {
				new CameraService(this).showCapturedPhotos(tripId, 0, false);
			} else {
				Toast.makeText(this, "Track photos not available" ,
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			return;
		} finally {
			if (cur!=null) {
				cur.close();
			}
		}
	}
	
	
	public void onClickOfOpenCameraButton(View v) {
		// The camera opens for this screen's trip whenever any trip is active.
		if(AppCache.getInstance().getAppState(this).getActiveTripId() > 0) {
			new CameraService(this).startCamera(this,tripId);
		} else {
			Toast.makeText(this, "No Active Track Available", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void onClickOfDeleteReportButton(View v) {
		alertDialogBox();
	}
	
	public void onClickOfGpsStatusButton(View v) {
		AndroidAppUtil.turnOnGPSIntent(this);
	}
	
	public void onClickOfModifyReportButton(View v) {
		new AndroidDialogUtil(this).inputDialog(
				getResources().getString(R.string.captionEnterTripTag), "",
				"Rename Track", this, ACTIVITY_RESULT_MODIFY_TRIP_TAG, true);
	}
	
	/**
	 * The active trip cannot be deleted or renamed here, and only the active trip keeps the camera
	 * button.
	 */
	private void setLabel2TripToggleButton() {
		Button btn = (Button) findViewById(R.id.btnOpenCamera);
		if(AppCache.getInstance().getAppState(this).getActiveTripId() == tripId) {
			findViewById(R.id.btnDeleteTrack).setVisibility(View.GONE);
			findViewById(R.id.btnRenameTrack).setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.GONE);
		}
	}
	
	private void renderSummaryReport() {
		SummaryAsynkTask t = new SummaryAsynkTask(this);
		t.execute();
	}
	
	void scheduleTimer() {
		// Ticks every 15 seconds over a 60-second span, and onFinish restarts it, so the refresh
		// repeats until cancel is called.
		summaryCountDownTimer = new CountDownTimer(60000, 15000) {
			public void onTick(long millisUntilFinished) {
				// The task is built with the application context; its callbacks still update this
				// activity's views.
				SummaryAsynkTask t = new SummaryAsynkTask(getApplicationContext());
				t.execute();
			}
			public void onFinish() {
				start();
			}
		};
	}

	public void onBackPressed() {
		if (summaryCountDownTimer != null) {
			summaryCountDownTimer.cancel();
		}
		// For any trip that is not active, back opens the trip history and closes this screen
		// instead of the default back behaviour.
		if (AppCache.getInstance().getAppState(this).getActiveTripId() != tripId) {
			Intent intent = new Intent(this, TripHistoryActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}
	
	protected void onDestroy() {
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.destroyAdView(this);
		}
		isFirstTime = false;
		super.onDestroy();
	}
	
	protected void onStop() {
		super.onStop();
		if (chronometer != null) {
			chronometer.stop();
		}
		if (summaryCountDownTimer != null) {
			summaryCountDownTimer.cancel();
		}
	}
	
	private void showSummaryData () {
		TextView txtAvgSpeed, textviewTotalDuration, txtMaxSpeed, 
			textviewCurrentAltitude, textviewMaxAltitude, textviewMinAltitude, textviewTotalDistance;
		String maxSpeedStr, avgSpeed;
		txtAvgSpeed = (TextView) findViewById(R.id.textviewAvgSpeed);
		textviewTotalDuration = (TextView) findViewById(R.id.textviewTotalDuration);
		txtMaxSpeed = (TextView) findViewById(R.id.textviewMaxSpeed);
		textviewCurrentAltitude = (TextView) findViewById(R.id.textviewCurrentAltitude);
		textviewMaxAltitude = (TextView) findViewById(R.id.textviewMaxAltitude);
		textviewMinAltitude = (TextView) findViewById(R.id.textviewMinAltitude);
		textviewTotalDistance = (TextView) findViewById(R.id.textviewTotalDistance);
		
		// All values come from the fields set by calculateSummaryData in the last background load.
		textviewTotalDistance.setText(AndroidAppUtil.formatDistance(getApplicationContext(), mTotalDistance));
		
		if (AppCache.getInstance().getAppState(this).getActiveTripId() != tripId) {
			textviewTotalDuration.setText(AndroidAppUtil.calculateTotalDuration(tripData.getTotalDuration()));
		} else {
			boolean tripPaused = "PAUSED".equals(AppCache.getInstance().getAppState(getApplicationContext()).getActiveTripStatus());
			if (tripPaused) {
				textviewTotalDuration.setText(AndroidAppUtil.calculateTotalDuration(tripData.getTotalDuration()));
			} else {
				// A running active trip adds the time since its latest start to the stored total;
				// example: stored 600,000 ms and started 120,000 ms ago gives 720,000 ms.
				long totalduration = tripData.getTotalDuration() + 
					(new Date().getTime() - AppCache.getInstance().getAppState(this).getActiveTripStartTime());
				textviewTotalDuration.setText(AndroidAppUtil.calculateTotalDuration(totalduration));
			}
		}
		
		// Average speed uses the stored trip start and end times, not the live duration above.
		avgSpeed = AndroidAppUtil.calculateAvgSpeedAndFormatIt(getApplicationContext(), 
						mTotalDistance, tripData.getStartTime(), 
						tripData.getEndTime(), true);
		txtAvgSpeed.setText(avgSpeed);
		
		maxSpeedStr = AndroidAppUtil.formatSpeed(getApplicationContext(), mMaxSpeed, true);
		txtMaxSpeed.setText(maxSpeedStr);
		
		String formatedElavation;
		// The active trip shows its latest point's altitude; any other trip shows its first
		// point's altitude under the start-point label. Either shows "NA" when no points were
		// loaded.
		if (AppCache.getInstance().getAppState(getApplicationContext()).getActiveTripId() == tripId) {
			if(locationListSize != 0) {
				formatedElavation = AndroidAppUtil.formatElavation(
					getApplicationContext(), mLocationList.get(locationListSize-1).getAltitude(), false);	
			} else {
				formatedElavation = "NA";
			}
		} else {
			((TextView) findViewById(R.id.textviewLabelCurrentAltitude)).setText(getResources().getString(R.string.lblStartPointAltitude));
			if(locationListSize != 0) {
				formatedElavation = AndroidAppUtil.formatElavation(
						getApplicationContext(), mLocationList.get(0).getAltitude(), false);
			} else {
				formatedElavation = "NA";
			}
		}
		textviewCurrentAltitude.setText(formatedElavation);
		textviewMaxAltitude.setText(AndroidAppUtil.formatElavation(getApplicationContext(), mMaxAlt, false));
		textviewMinAltitude.setText(AndroidAppUtil.formatElavation(getApplicationContext(), mMinAlt, false));
	}
	

	/**
	 * Reduces mLocationList to total distance, top speed and altitude extremes, then stores them
	 * in the fields in one step at the end. An empty list leaves all four at 0.
	 */
	private void calculateSummaryData () {
		float totalDistance = 0.0f;
		Location loc1 = null;
		Location loc2;
		float maxSpeed=0.0f;
		double maxAlt = 0.0;
		double minAlt = 0.0;
		LocationData locData;
		
		int size = mLocationList.size();
		
		for (int i=0; i<size; i++){
			locData = mLocationList.get(i);
			// The provider string only labels the Location; only latitude and longitude are set,
			// so distanceTo uses the horizontal distance alone.
			loc2 = new Location("gps");
			loc2.setLatitude(locData.getLattitude());
			loc2.setLongitude(locData.getLongitude());
			if (loc1 == null) {
				loc1 = loc2;
			} else {
				// Distance is the sum of consecutive legs; for points A, B, C it is d(B,A) +
				// d(C,B), and one point gives 0.
				totalDistance = totalDistance + loc2.distanceTo(loc1);
				loc1 = loc2;
			}
			// Top speed starts at 0, so it never goes below 0.
			if (locData.getSpeed() > maxSpeed) {
				maxSpeed = locData.getSpeed();
			}

			// the first point seeds both altitude extremes
			if (i == 0 || locData.getAltitude() > maxAlt) {
				maxAlt = locData.getAltitude();
			}
			if (i == 0 || locData.getAltitude() < minAlt) {
				minAlt = locData.getAltitude();
			}
		}
		
		mMaxSpeed = maxSpeed;
		mMaxAlt = maxAlt;
		mMinAlt = minAlt;
		mTotalDistance = totalDistance;
	}
	
	public void alertDialogBox(){ 
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // Not cancelable, so the dialog closes only through YES or NO.
	    builder.setMessage("Do you want to delete this track data ?")
	           .setCancelable(false)
	           .setPositiveButton("YES", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   // YES deletes the track, shows the history screen and finishes this
	            	   // activity.
	            	   new TripService(getApplicationContext()).deleteTrackHistory(tripId);
	            	   Toast.makeText(getApplicationContext(), "Track Report Deleted" , 
	    							Toast.LENGTH_SHORT).show(); 
	            	   new TripService(SummaryReportActivity.this).handleShowTripHistoryEvent(SummaryReportActivity.this);
	            	   finish();
	               }
	           })
	           .setNegativeButton("NO", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                    dialog.cancel();
	               }
	           });
	    AlertDialog alert = builder.create();
	    alert.setTitle("Track Trail !!");
	    alert.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onActivityResult runs before onResume, so the reloaded tripData gives the new name when
		// onResume sets the title.
		if (requestCode == ACTIVITY_RESULT_MODIFY_TRIP_TAG && resultCode == Activity.RESULT_OK) {
			new TripService(this).renameTrip(tripId,
					data.getStringExtra("InputText"));
			tripData = new TripService(this).getTripData(tripId);
		}
	}
	
	/**
	 * Inner task sharing the activity's fields: onPreExecute and onPostExecute run on the UI
	 * thread, doInBackground on a worker thread.
	 */
	class SummaryAsynkTask extends AsyncTask<Void, Void, Void> {
		Context ctx;
		public SummaryAsynkTask (Context ctx) {
			this.ctx = ctx;
		}
		
		protected void onPreExecute (){
			super.onPreExecute();
			if (isFirstTime) {
				isFirstTime = false;
				TextView txtAvgSpeed, textviewTotalDuration, txtMaxSpeed, 
					textviewCurrentAltitude, textviewMaxAltitude, textviewMinAltitude, textviewTotalDistance;
				txtAvgSpeed = (TextView) findViewById(R.id.textviewAvgSpeed);
				textviewTotalDuration = (TextView) findViewById(R.id.textviewTotalDuration);
				txtMaxSpeed = (TextView) findViewById(R.id.textviewMaxSpeed);
				textviewCurrentAltitude = (TextView) findViewById(R.id.textviewCurrentAltitude);
				textviewMaxAltitude = (TextView) findViewById(R.id.textviewMaxAltitude);
				textviewMinAltitude = (TextView) findViewById(R.id.textviewMinAltitude);
				textviewTotalDistance = (TextView) findViewById(R.id.textviewTotalDistance);
				txtAvgSpeed.setText("..... ");
				textviewTotalDuration.setText("..... ");
				txtMaxSpeed.setText("..... ");
				textviewCurrentAltitude.setText("..... ");
				textviewMaxAltitude.setText("..... ");
				textviewMinAltitude.setText("..... ");
				textviewTotalDistance.setText("..... ");
			}
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			// Loads the trip's points and recomputes the figures off the UI thread; the fields are
			// read by showSummaryData after this returns.
			mLocationList = new LocationService(this.ctx).getLastLocationList4Trip(this.ctx, tripId, false);
			locationListSize = mLocationList.size();
			calculateSummaryData();
			return null;
		}
		protected void onPostExecute (Void result) {
			showSummaryData();
		}
	}
}
