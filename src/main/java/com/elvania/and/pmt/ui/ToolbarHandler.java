/*
 * Drives the trip toolbar for whichever activity hosts it. It reads the active trip status and id
 * from the AppCache app state to label the footer buttons. Button clicks go to a background task
 * that calls TrackTrailApplicationService. A null status leads to a start, "STR" to a pause and
 * "PAUSED" to a resume, and stop is a separate mode. After the service call, onPostExecute saves
 * chronometer values through AppService, shows a toast, and either returns to the dashboard or
 * restarts the summary screen; it then refreshes the labels.
 */
package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.tracktrail.service.TrackTrailApplicationService;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

public class ToolbarHandler implements AndroidAppConstants {

	/**
	 * The context is used for resources, toasts, app state and services, while the activity is
	 * used for views, dialogs and navigation.
	 */
	Context context;
	Activity activity;
	
	public ToolbarHandler(Context ctx, Activity act) {
		context = ctx;
		activity = act;
	}
	
	public void setFooterButtonLabels () {
		// If the status is set but is neither "STR" nor "PAUSED", the label stays null and the
		// button gets null text.
		String currentButtonLabel = null;
		
		//For Start/Pause/Resume button
	    if (AppCache.getInstance().getAppState(context).getActiveTripStatus() == null) {
	    	   	currentButtonLabel = context.getString(R.string.lblStartTrack);
	    }
	    else if ("STR".equals(AppCache.getInstance().getAppState(context).getActiveTripStatus())) {
	    	currentButtonLabel = context.getString(R.string.lblPauseTrip);
	    } else if ("PAUSED".equals(AppCache.getInstance().getAppState(context).getActiveTripStatus())) {
	    	currentButtonLabel = context.getString(R.string.lblResumeTrack);
	    }

	    // Hosts whose layout has no btnTripStartPause get no label change, and btnTripStop is only
	    // touched when that button exists.
	    boolean isViewNull = (activity.findViewById(R.id.btnTripStartPause) == null);
	    if(!isViewNull) {
		    ((Button)activity.findViewById(R.id.btnTripStartPause)).setText(currentButtonLabel);

		    // The stop button is shown only while the active trip id is positive.
		    if (AppCache.getInstance().getAppState(context).getActiveTripId() > 0)
		    	activity.findViewById(R.id.btnTripStop).setVisibility(View.VISIBLE);
		    else
		    	activity.findViewById(R.id.btnTripStop).setVisibility(View.GONE);
	    }
	}
	
	/**
	 * The dialog cannot be dismissed with back; YES runs the task in stop mode and NO only closes
	 * the dialog.
	 */
	public void alertStopTrackDialogBox(){
		  AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		  builder.setMessage("Do you want to stop Track ?")
		  .setCancelable(false)
	       .setPositiveButton("YES", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
				   TripHandleAsynkTask asynkTask = new TripHandleAsynkTask(context, true);
					asynkTask.execute();
						           } 					})
	        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	           }
	       });
		  AlertDialog alert = builder.create();
		   alert.setTitle("Track Trail !!");
		   alert.show();
	  }
	
	public void onClickOfStartTripButton() {
	 // The GPS check guards every start, pause or resume here; a resume is checked again in the
	 // background with isGpsProviderAvailable.
	 if (AndroidAppUtil.isGpsProviderEnabled(context)) {
		 TripHandleAsynkTask asynkTask = new TripHandleAsynkTask(context, false);
		asynkTask.execute();
	 } else {
		 Toast.makeText(context, context.getResources().getString(R.string.logGpsDisabledWarningMsg), Toast.LENGTH_LONG).show();
	 }
	}

	/**
	 * Stopping is offered only for "STR" or "PAUSED". The labels are refreshed at once, before the
	 * dialog is answered, and again when the task finishes.
	 */
	public void onClickOfStopTripButton() {
		if ("STR".equals(AppCache.getInstance().getAppState(context).getActiveTripStatus()) 
			|| "PAUSED".equals(AppCache.getInstance().getAppState(context).getActiveTripStatus())) {
			alertStopTrackDialogBox();
		} else {
			Toast.makeText(context, "No Active Track Available", Toast.LENGTH_SHORT).show();
		}
		setFooterButtonLabels();
	}
	
	/**
	 * CLEAR_TOP drops any activities above an existing dashboard in the back stack, and finishing
	 * the host removes it as well.
	 */
	protected void navigateToDashboardActivity() {
		Intent intent = new Intent(activity, TrackTrailDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
	
	private void restartSummaryActivity() {
		// Only the summary report activity is restarted, and any other host ignores this call. It
		// relaunches with its own intent and no animation so that it shows the new pause or resume
		// state.
		if (activity.getClass().getName().equals("com.elvania.and.pmt.ui.SummaryReportActivity")) {
			Intent intent = activity.getIntent();
			activity.overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.finish();

			activity.overridePendingTransition(0, 0);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Runs one trip transition off the UI thread. The mode is fixed when the task is built: false
	 * picks start, pause or resume from the current status, and true stops. The returned string
	 * tells onPostExecute which transition happened.
	 */
	class TripHandleAsynkTask extends AsyncTask<Void, Void, String> {

		ProgressDialog pDialog = null;
		boolean stopTripButtonPressed = false;
		Context ctx;
		
		public TripHandleAsynkTask(Context context, boolean isStopTripEvent) {
			ctx = context;
			stopTripButtonPressed = isStopTripEvent;
		}
		
		@Override
	    protected void onPreExecute() {
			super.onPreExecute();
			// Touching outside the dialog only dismisses it; the task keeps running.
			pDialog = new ProgressDialog(context);
	     	pDialog.setCanceledOnTouchOutside(true);
	     	pDialog.setMessage("Please Wait...");
	     	pDialog.show();
	    }
		
		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			// "Started" is a marker that differs from both status values, so onPostExecute can
			// tell a new trip from a resume.
			if(!stopTripButtonPressed) {
				if (AppCache.getInstance().getAppState(context).getActiveTripStatus() == null) {
					new TrackTrailApplicationService(context).handleStartTrackEvent(AndroidAppUtil.generateTripNameByDate());
					result = "Started";
				} else if ("STR".equals(AppCache.getInstance().getAppState(context).getActiveTripStatus())) {
					new TrackTrailApplicationService(context).handlePauseActiveTrip();
					// The result is the status read again after the service call, so onPostExecute
					// acts on whatever state the service left.
					result = AppCache.getInstance().getAppState(context).getActiveTripStatus();
				} else if ("PAUSED".equals(AppCache.getInstance().getAppState(context).getActiveTripStatus())) {
					// When GPS is unavailable the result stays null, so onPostExecute only
					// refreshes the labels and dismisses the dialog.
					if (AndroidAppUtil.isGpsProviderAvailable(context)) {
						new TrackTrailApplicationService(context).handleRestartActiveTrip();
						result = AppCache.getInstance().getAppState(context).getActiveTripStatus();
					} else {
						// This runs on the worker thread, so the toast is posted to the UI thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(context, context.getResources().getString(R.string.logGpsDisabledWarningMsg), Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			} else {
				// A stop leaves the result null, and onPostExecute branches on the flag instead.
				new TrackTrailApplicationService(context).handleStopTrackEvent();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(!stopTripButtonPressed && result != null) {
				if (result.equals("Started")) {
					Toast.makeText(context, "New Track Started Successfully", Toast.LENGTH_SHORT).show();
					navigateToDashboardActivity();
				} else if ("STR".equals(result)) {
					// The paused branch stored base minus now as a negative offset. For example,
					// base 1,000,000 paused at 1,060,000 stores -60,000; resuming at 2,000,000
					// gives base 1,940,000, so the chronometer shows 60 s again.
					long baseValue = SystemClock.elapsedRealtime() 
							+ AppCache.getInstance().getAppState(context).getActiveTripTimeWhenStopped();
					new AppService().updateAppState4CurrentChronometerBaseValue(context, baseValue);
					Toast.makeText(context, "Track Resumed", Toast.LENGTH_SHORT).show();
					restartSummaryActivity();
					
				} else if ("PAUSED".equals(result)) {
					Toast.makeText(context, "Track Paused", Toast.LENGTH_SHORT).show();
					// The offset is stored after the status reads "PAUSED" and uses the current
					// base, which gives the negative elapsed time used on resume.
					new AppService().updateAppState4ActiveTripTimeWhenStopped(ctx, AppCache.getInstance()
							.getAppState(context).getCurrentChronometerBaseValue() - SystemClock.elapsedRealtime());
					restartSummaryActivity();
				}
			} else if (stopTripButtonPressed) {
				Toast.makeText(context, "Track Stopped", Toast.LENGTH_SHORT).show();
				// Stopping resets the trip counter and the paused offset to 0, so the next trip's
				// timer starts from zero.
				new AppService().updateAppState4ActiveTripCounter(context, 0);
				new AppService().updateAppState4ActiveTripTimeWhenStopped(ctx, 0L);
				navigateToDashboardActivity();
			}
			// Runs for every outcome, including a null result.
			setFooterButtonLabels();
			pDialog.dismiss();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
				pDialog.dismiss();
		}
		
	}
}
