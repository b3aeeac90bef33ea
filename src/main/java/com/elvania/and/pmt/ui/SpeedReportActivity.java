/*
 * Shows a trip's speed and altitude over time as an achartengine time chart. onCreate reads the
 * trip id from the intent and hides the included view. Each onResume shows a cancelable progress
 * dialog and starts SpeedReportAsynkTask, whose background step runs renderLineChart to load the
 * trip's stored locations and fill the dataset and multiRenderer fields. onPostExecute then builds
 * the chart view from those two fields on the UI thread, swaps it into linearLayout and reveals
 * the included view. Cancelling the dialog cancels the task and closes the activity, and ad
 * handling follows the resume, pause and destroy callbacks when ads are enabled.
 */
package com.elvania.and.pmt.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.and.pmt.vo.TripData;
import com.elvania.pmt.tracktrail.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class SpeedReportActivity extends PMTCommonActivity {
	GraphicalView graphicalView = null;
	ProgressDialog progressDialog;
	LinearLayout linearLayout = null;
	/**
	 * Written by renderLineChart on the background thread and read by onPostExecute on the UI
	 * thread; each run of the task replaces them.
	 */
	XYMultipleSeriesDataset dataset = null;
	XYMultipleSeriesRenderer multiRenderer = null;
	SpeedReportAsynkTask asynkTask = null;
	/**
	 * Keys passed to getTitleSize. Only CHART_LabelsTextSize gets a size different from the other
	 * three, and only on medium, high and extra-high density screens.
	 */
	final static int CHART_ChartTitleTextSize =1;
	final static int CHART_LegendTextSize = 2;
	final static int CHART_LabelsTextSize = 3;
	final static int CHART_AxisTextSize = 4;
	
	AdViewHandler adViewHandler;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_report_layout);
        
        toolbarHandler = new ToolbarHandler(this,this);
        
        // adViewHandler is created only under this flag, and onResume, onPause and onDestroy check
        // the same flag before using it.
        if(AndroidAppUtil.isAddsEnabled()) {
        	adViewHandler = new AdViewHandler();
        	adViewHandler.showAdView(this);
        }
        
        String appName = null;
        if(AndroidAppUtil.isFreeVersionEnabled()) {
        	appName = getResources().getString(R.string.app_name_free);
        }else {
        	appName = getResources().getString(R.string.app_name_pro);
        }
        TextView txtAppTitle = (TextView)findViewById(R.id.txtAppTitle);
        txtAppTitle.setText(appName);
    	
    	linearLayout = (LinearLayout) findViewById(R.id.linearLayoutReport);
    	
    	// Kept hidden until onPostExecute has added the chart, then made visible.
    	findViewById(R.id.include).setVisibility(View.INVISIBLE);
    	
        // Defaults to 0 when the intent carries no TripId; renderLineChart and calculateAvgSpeed
        // both query by this id.
        tripId = getIntent().getIntExtra("TripId", 0);
    }
	
	@Override
	protected void onResume() {
        super.onResume();
        if(AndroidAppUtil.isAddsEnabled()) {
        	adViewHandler.onResume();
        }
        
        toolbarHandler.setFooterButtonLabels();
        
    	AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(R.id.menu_ShowSpeedReport);
        
    	// A fresh dialog and task are made on every resume, so coming back to the activity reloads
    	// the data and redraws the chart.
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // The listener cancels the task with interruption and finishes the activity, so a
        // cancelled wait ends the report.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				//kill asyncTask here
				asynkTask.cancel(true);
				progressDialog.dismiss();
				finish();
			}
		});
        
        // Created after progressDialog so the task dismisses this same dialog in onPostExecute.
        asynkTask = new SpeedReportAsynkTask(this,progressDialog);
        asynkTask.execute();
	}

	/**
	 * Runs on the background thread from doInBackground. It loads the trip's locations, averages
	 * them into chart points, adds the exact max-speed readings, builds a matching altitude series
	 * and configures both renderers.
	 */
	private void renderLineChart(){
		
		ArrayList<LocationData> locationList = new LocationService(this).getLastLocationList4Trip(this,tripId, true);
		
		int listSize = locationList.size();
		// With no locations the UI thread shows a toast, closes the dialog, cancels the task and
		// finishes; this method keeps going and builds empty series.
		if(listSize==0) {
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "Speed report not available",Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					asynkTask.cancel(true);
					finish();
				}
			});
		}
		double maxElavation = 0.0;
		// Any unit other than KMHR is plotted in miles per hour.
		boolean isSpeedReportUnitKM = AppCache.getInstance().getAppConfig(getApplicationContext()).getSpeedReportUnit().equals("KMHR");
		TimeSeries series = new TimeSeries("Speed");
		TimeSeries elavationSeries = new TimeSeries("Altitude");
		int pointsCount = 0;
		long ttlTime = 0;
		float ttlSpeed = 0;
		double ttlElavation = 0; 
		ArrayList<Double> elavationList = new ArrayList<Double>();
		ArrayList<Double> assentList = new ArrayList<Double>();
		ArrayList<Date> tmpDateList = new ArrayList<Date>();
		long baseTime=0;
		// Compared with each point's speed by exact float equality to mark the peak readings.
		float maxSpeed = new LocationService(this).getMaxSpeed(tripId);
 		for(int i=0; i<listSize; i++) {
			LocationData locationData = locationList.get(i);
			float speed = locationData.getSpeed();
			
			double elavation = locationData.getAltitude();
			if(elavation > maxElavation) {
				maxElavation = elavation;
			}
			// The first point of each batch sets baseTime, so that point can never close the batch
			// by itself.
			if(pointsCount == 0) {
				baseTime = locationData.getCreateDate();
			}
			pointsCount++;
				
			ttlTime = ttlTime + locationData.getCreateDate();
			ttlSpeed = ttlSpeed + speed;
			ttlElavation = ttlElavation + elavation;						
			
			// A batch is flushed by the first point whose time is strictly after baseTime,
			// plotting the averaged time, speed and altitude of the batch. Example: times 1000,
			// 2000, 3000 give one point at 1500 averaging the first two, then 3000 starts a new
			// batch that is never flushed when the list ends.
			if(locationData.getCreateDate() > baseTime + 0) {
				Date date =  new Date(ttlTime/pointsCount);
				if(isSpeedReportUnitKM) {
					series.add(date, AndroidAppUtil.convertSpeed(ttlSpeed/pointsCount, "KMHR"));
				}else {
					series.add(date, AndroidAppUtil.convertSpeed(ttlSpeed/pointsCount, "MPH"));
				}
				elavationList.add(ttlElavation/pointsCount); 
				tmpDateList.add(date);
				// Reset so the next point starts a fresh batch and sets a new baseTime.
				pointsCount=0;
				ttlTime=0;
				ttlSpeed = 0;
				ttlElavation= 0;
			}
			
			// Each reading that matches the trip maximum is added again at its own time with its
			// raw speed, so averaging does not flatten the peak.
			if(maxSpeed == speed) {
				if(isSpeedReportUnitKM) {
					series.add(new Date(locationData.getCreateDate()), AndroidAppUtil.convertSpeed(speed, "KMHR"));
				}else {
					series.add(new Date(locationData.getCreateDate()), AndroidAppUtil.convertSpeed(speed, "MPH"));
				}			
				// elavationList and tmpDateList grow together at every add, so index i later pairs
				// each altitude with its time.
				elavationList.add(elavation); 
				tmpDateList.add(new Date(locationData.getCreateDate()));
			}
		}		
 		int elListCnt = elavationList.size();
		if(elListCnt!=0) {
			// The median is taken from a sorted copy so elavationList keeps the order that matches
			// tmpDateList.
			ArrayList<Double> temp = (ArrayList<Double>) elavationList.clone();
			Collections.sort(temp);
			double median;
			// Example: with 4 values the mean of indexes 1 and 2 is used; with 5 values index 2 is
			// used.
			if (elListCnt % 2 == 0) { //Even elements
				median = (temp.get(elListCnt / 2 - 1) + temp.get(elListCnt / 2))/2;
			}else{
				median = temp.get(elListCnt/2);
			}

			int i = 0;
			// Elevations on both sides of the median are plotted as they are, in thousands of feet,
			// as the y-axis title says. Example: 100, 200, 300 gives median 200. For 10, 20, 30, 40
			// the median is 25.
			for(Double elevation : elavationList) {
				if(elevation > median) {
					elavationSeries.add(tmpDateList.get(i), AndroidAppUtil.convertElavationInFeetPerThousand(elevation));
				} else {
					elavationSeries.add(tmpDateList.get(i), AndroidAppUtil.convertElavationInFeetPerThousand(elevation));
				}
				i++;
			}
		}			
		
		// The chart pairs series with renderers by index, so this order must match the
		// addSeriesRenderer calls below: speed first, altitude second.
		dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		dataset.addSeries(elavationSeries);
		
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(getResources().getColor(R.color.speedPointColor));
		seriesRenderer.setPointStyle(PointStyle.POINT);
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setLineWidth(2f);
        seriesRenderer.setFillBelowLine(true);
		seriesRenderer.setFillBelowLineColor(getResources().getColor(R.color.speedFillColor));


		XYSeriesRenderer elvSeriesRenderer = new XYSeriesRenderer();
		elvSeriesRenderer.setColor(getResources().getColor(R.color.altitudePointColor));
        elvSeriesRenderer.setPointStyle(PointStyle.POINT);
        elvSeriesRenderer.setFillPoints(true);
		elvSeriesRenderer.setLineWidth(2f);
		elvSeriesRenderer.setFillBelowLine(true);
		elvSeriesRenderer.setFillBelowLineColor(getResources().getColor(R.color.altitudeFillColor));

		multiRenderer = new XYMultipleSeriesRenderer();
		String yTitle = (isSpeedReportUnitKM) ? "Speed km/hr, Elavation ft/1000" : "Speed miles/hr, Elavation ft/1000";
		multiRenderer.setYTitle(yTitle);
		String maxSpeedStr = AndroidAppUtil.formatSpeed(getApplicationContext(), maxSpeed, false);
		// The title needs the full locationList and a trip lookup through calculateAvgSpeed.
		multiRenderer.setChartTitle("Max/Avg " + maxSpeedStr+"/" + calculateAvgSpeed(locationList) +".Elavation " + AndroidAppUtil.formatElavation(getApplicationContext(),maxElavation, false));
		
		multiRenderer.setChartTitleTextSize(getTitleSize(CHART_ChartTitleTextSize));
    	multiRenderer.setAxisTitleTextSize(getTitleSize(CHART_AxisTextSize));
    	multiRenderer.setLegendTextSize(getTitleSize(CHART_LegendTextSize));
    	multiRenderer.setLabelsTextSize(getTitleSize(CHART_LabelsTextSize));
    	
        multiRenderer.setXTitle("Time Scale");
        // The Y range runs from 0 to the trip's max speed converted into the configured unit.
        multiRenderer.setYAxisMax(AndroidAppUtil.convertSpeed(maxSpeed, AppCache.getInstance().getAppConfig(getApplicationContext()).getSpeedReportUnit()));
        
        multiRenderer.setYAxisMin(0.0D);
        multiRenderer.setYLabels(10);
        
        multiRenderer.setXLabelsColor(Color.BLACK);
        multiRenderer.setYLabelsColor(0,Color.BLACK);
        multiRenderer.setShowLegend(true);
        multiRenderer.setLegendHeight(40);
        multiRenderer.setMarginsColor(Color.WHITE);
        multiRenderer.setLabelsColor(Color.BLACK);
        multiRenderer.setShowGrid(true);
        multiRenderer.setZoomButtonsVisible(false);
        multiRenderer.setAxesColor(Color.BLACK);
        multiRenderer.addSeriesRenderer(seriesRenderer);
		multiRenderer.addSeriesRenderer(elvSeriesRenderer);
	}

	/**
	 * Passes the distance across locationList together with the trip's stored start and end times
	 * to AndroidAppUtil, which returns the formatted average speed.
	 */
	public String calculateAvgSpeed(ArrayList<LocationData> locationList) {
		float distance = AndroidAppUtil.calculateDistance(this, locationList);
		TripService tripService = new TripService(getApplicationContext());
		TripData tripData = tripService.getTripData(tripId);
		return AndroidAppUtil.calculateAvgSpeedAndFormatIt(getApplicationContext(), distance,tripData.getStartTime(), tripData.getEndTime(),true);
	}	
	
	/**
	 * Holds the context and dialog it is given, which are the activity and the dialog created in
	 * the same onResume.
	 */
	class SpeedReportAsynkTask extends  AsyncTask<Void, Void, Void> {
		Context ctx = null;
		ProgressDialog progressDialog;
		
		public SpeedReportAsynkTask(Context context,ProgressDialog progressDialog){
			this.ctx = context;
			this.progressDialog = progressDialog;
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			renderLineChart();
	        return null;
		}
		
		@Override
		protected void onPostExecute(Void res) {
			// Removing the previous view keeps a single chart in linearLayout when onResume runs
			// the task again.
			if(graphicalView != null) {
				linearLayout.removeView(graphicalView);
			}
	        // X-axis labels show time of day as hours and minutes.
	        graphicalView = ChartFactory.getTimeChartView(ctx, dataset, multiRenderer, "HH:mm");
	        linearLayout.addView(graphicalView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        findViewById(R.id.include).setVisibility(View.VISIBLE);
	        progressDialog.dismiss();
		}
	}
	
	/**
	 * Picks a chart text size from the screen density and the CHART_ key in type. Example: an
	 * extra-high density screen gives 20 for CHART_LabelsTextSize and 25 for any other key; a
	 * density not listed here falls to 11.
	 */
	public int getTitleSize(int type) {
		float yValue = 0;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		switch(metrics.densityDpi){
			case DisplayMetrics.DENSITY_LOW:
				yValue = 11;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				if(CHART_LabelsTextSize == type) {
					yValue = 15;
				}else {
					yValue = 14;
				} 
				break;
			case DisplayMetrics.DENSITY_HIGH:
				if(CHART_LabelsTextSize == type) {
					yValue = 15;
				}else {
					yValue = 14;
				} 
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				if(CHART_LabelsTextSize == type) {
					yValue = 20;
				}else {
					yValue = 25;
				} 
			    break;
			default:
				yValue = 11;
		}

		return (int)yValue;
	}
	
	@Override
	protected void onPause() {
		// Checks the same flag as onCreate, so adViewHandler is not touched when ads are off and
		// it was never created.
		if(AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.destroyAdView(this);
		}
		super.onDestroy();
	}
}
