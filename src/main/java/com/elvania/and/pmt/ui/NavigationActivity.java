/*
 * Shows a trip's recorded route on a Google map and lets the user scrub or auto-play through its
 * points by time. onCreate picks the trip, sets up the map and starts NavigationAsynkTask, which
 * loads location lists off the UI thread, then draws the route and wires the seek bar. Seek bar
 * progress 0..100 maps to a time in the trip, which selects a point and moves one info marker
 * there, with an optional photo preview. A Timer steps the seek bar each second for play and
 * long-press, and a CountDownTimer reloads the route while the active trip is shown; onPause stops
 * both and onResume restarts them.
 */
package com.elvania.and.pmt.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.service.CameraService;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.service.TripService;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.and.pmt.vo.TripData;
import com.elvania.pmt.tracktrail.ui.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationActivity extends FragmentActivity implements GoogleMap.OnMyLocationButtonClickListener, AndroidAppConstants{

	private static final String CLASS_ID = "NavigationActivity:"; 
	GoogleMap gMap;
	Polyline polyline;
	/**
	 * Drives play and long-press stepping; it is non-null only between scheduleMapPlayerTimer and
	 * stopMapPlayerTimer.
	 */
	Timer timer = null;
	static final int ACTIVITY_RESULT_TRIP_REQUEST_CODE = 2;
	/**
	 * Read from the intent extra; true replays a stored trip with its photo locations, false shows
	 * the active trip live.
	 */
	private boolean isHistory = false;
	/**
	 * Trip whose route, times and photos are shown; for history it falls back to 0 when the intent
	 * lacks "TripId".
	 */
	private int tripId = 0;
	/**
	 * A 10x10 dot icon built by bitMapMarker in onCreate and used for photo markers that get no
	 * thumbnail.
	 */
	Bitmap bitmapMarker = null;
	/**
	 * Points that have photos; these are loaded only for history, so this stays null on the live
	 * map.
	 */
	ArrayList<LocationData> photolatlonglist = null;
	TripData tripData;
	/**
	 * Bounds of all route points, rebuilt by each drawTrackRoute and used to fit the camera; null
	 * until a non-empty route is drawn.
	 */
	LatLngBounds.Builder boundsBuilder;
	/**
	 * Seek bar value as last set by inc or dec; onClickOfPlayButton compares it with the maximum
	 * to decide whether to rewind.
	 */
	int progress = 0;
	int seekBarProgressStatus = SEEKBAR_None; /*0 means no stepping , 1 means step forward , 2 means step backward */
	/**
	 * True while a long press on next or previous has started the stepping timer, so the matching
	 * finger-up stops it.
	 */
	boolean isLongClicked = false;
	AdViewHandler adViewHandler;
	/**
	 * Once the user closes the photo preview it stays closed for the rest of this activity.
	 */
	boolean isImageViewerClosed = false;
	/**
	 * Route points, replaced by each background load; the seek bar code reads them as ordered by
	 * create time and expects the list to be non-null.
	 */
	ArrayList<LocationData> latlonglist;
	CountDownTimer realTimeMapUpdateCountDownTimer = null;

	/**
	 * Latest load task; the progress dialog's cancel handler cancels it, and each realtime tick
	 * replaces it.
	 */
	NavigationAsynkTask asynkTask = null;

	/**
	 * Milliseconds of trip time per seek bar step, set by renderScaleBar.
	 */
	double scaleUnit;
	boolean isOsBelowJellyBean = false;
	/**
	 * The single seek-position marker; it is removed before each new one is added.
	 */
	Marker marker;
	int polyLineWidth = 2;
	/**
	 * Static, so it is shared by all instances; onCreate resets it to stopped.
	 */
	static int mapPlayerStatus = MAP_PLAYER_Stopped; /*0 means stopped , 1 means playing , 2 means interrupted by pause and resumed on return */

	ToolbarHandler toolbarHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.map_layout);	

		toolbarHandler  = new ToolbarHandler(this,this);
		String appTitle = null;
		if (AndroidAppUtil.isFreeVersionEnabled()) {
			appTitle = getResources().getString(R.string.app_name_free);
		}else{
			appTitle = getResources().getString(R.string.app_name_pro);
		}
		((TextView)findViewById(R.id.txtAppTitle)).setText(appTitle);

		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler = new AdViewHandler();
			adViewHandler.showAdView(this);
		}

		// Because the field is static it may still hold an earlier instance's state, so it is
		// reset here.
		mapPlayerStatus = MAP_PLAYER_Stopped;
		isOsBelowJellyBean = AppCache.getInstance().getAppState(this).isOsBelowJellyBean();

		setPolylineWidth();

		// Only a warning: setup continues without a connection.
		boolean isInternetEnable	= AndroidAppUtil.isInternetAvailable(this);
		if(!isInternetEnable){
			Toast.makeText(this, "Internet Connection is Not Available", Toast.LENGTH_SHORT).show();

		}

		isHistory = getIntent().getBooleanExtra("isHistory", false);
		if (isHistory) 
		tripId = getIntent().getIntExtra("TripId", 0);
		else // the live map shows the active trip
		tripId = AppCache.getInstance().getAppState(this).getActiveTripId();

		// A failure during map setup is logged and closes the screen, which cannot work without
		// its map.
		try {

			gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			// The map type lives in app state, so the choice made by onClickOfMapViewButton is
			// restored here.
			gMap.setMapType(AppCache.getInstance().getAppState(this).getCurrentSelectedMapType());
			// The dot bitmap must exist before drawTrackRoute runs after the background load,
			// since it is the fallback photo icon.
			bitMapMarker();
			toggleMapTypeButton();

			UiSettings mapUiSettings = gMap.getUiSettings();
			mapUiSettings.setMyLocationButtonEnabled(true);
			mapUiSettings.setZoomControlsEnabled(true);
			mapUiSettings.setAllGesturesEnabled(true);
			mapUiSettings.setScrollGesturesEnabled(true);
			mapUiSettings.setTiltGesturesEnabled(true);

			gMap.setMyLocationEnabled(true);
			gMap.setOnMyLocationButtonClickListener(this);

			// Centers on the last GPS fix at zoom 10 as a first view; a loaded route then refits
			// the camera. With no last fix the camera stays where it is.
			LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if(location!=null){
				CameraUpdate center=CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()),10);
				gMap.animateCamera(center);
			}

			// Photo markers carry their location id as title, so a click opens that location's
			// photos. Other markers have empty or text titles; parsing "" throws
			// NumberFormatException, which is logged and leaves locationId 0, so nothing opens.
			// Returning true consumes every marker click, so the map skips its default handling.
			gMap.setOnMarkerClickListener(new OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					int locationId = 0;
					try{
						locationId = Integer.parseInt(marker.getTitle());
					}catch(NumberFormatException nfe){
						AppLoggingUtility.logError(NavigationActivity.this, nfe.getMessage());
					}

					if(locationId!= 0){
						new CameraService(NavigationActivity.this).showCapturedPhotos(tripId, locationId, true);
					}
					return true;
				}
			});

			// Returning null from getInfoWindow keeps the map's default frame and asks
			// getInfoContents for the inside, here the title and snippet on two lines, such as the
			// seek marker's date line followed by its speed and elevation.
			gMap.setInfoWindowAdapter(new InfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker arg0) {
					return null;
				}

				@Override
				public View getInfoContents(Marker marker) {
					LinearLayout info = new LinearLayout(NavigationActivity.this);
					info.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					info.setOrientation(LinearLayout.VERTICAL);
					TextView tvContent = new TextView(NavigationActivity.this);
					tvContent.setLineSpacing(5, 1);
					tvContent.setTextColor(Color.BLACK);
					tvContent.setText(marker.getTitle()+"\n"+marker.getSnippet());
					info.addView(tvContent);
					return info;
				}
			});	

			gMap.setOnMapClickListener(new OnMapClickListener() {

				@Override
				public void onMapClick(LatLng latlong) {
				}
			});

			// Touching outside the dialog cancels it, which cancels the first load and closes the
			// screen.
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.setMessage("Please Wait...");
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					asynkTask.cancel(true);
					NavigationActivity.this.finish();
				}
			});
			// The dialog is passed only to this first load; realtime refreshes run without it.
			asynkTask  = new NavigationAsynkTask(getApplicationContext(),progressDialog);
			asynkTask.execute();

		} catch(Exception exception) {
			AppLoggingUtility.logError(getApplicationContext(), CLASS_ID+exception.getMessage());
			Toast.makeText(this, "Map is Not Available", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Steps the seek bar once per second, first step at once (delay 0, period 1000 ms); the
	 * direction is read from seekBarProgressStatus on every tick, so changing that field changes
	 * direction without rescheduling.
	 */
	private void scheduleMapPlayerTimer(){
		// Stopping first keeps at most one stepping timer, so a second long press does not double
		// the speed.
		stopMapPlayerTimer();
		timer = new Timer();

		timer.schedule(new TimerTask() {
			@Override 
			public void run() {
				// Timer runs its task on its own thread; the seek bar and map are touched on the
				// UI thread, so each step is posted there.
				runOnUiThread(new Runnable() {
					public void run() {
						if(seekBarProgressStatus == SEEKBAR_Increment ){     inc();     }
						else if(seekBarProgressStatus == SEEKBAR_Decrement ){dec();     }
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Runs after every load: re-reads the trip, recomputes the time scale and re-attaches the seek
	 * bar and button listeners. For a trip still running the span is measured to the current time,
	 * so each refresh stretches the scale.
	 */
	private void renderScaleBar() {
		SeekBar seekBar = (SeekBar)findViewById(R.id.seekBar1);
		// 100 steps, so each step is one hundredth of the trip's duration.
		seekBar.setMax(100);

		final ImageButton btnNext = (ImageButton)findViewById(R.id.btnNext);
		final ImageButton btnPrevious = (ImageButton)findViewById(R.id.btnPrevious);

		tripData 	= new TripService(this).getTripData(tripId);
		if (tripData == null) return; // no trip to replay: the map stays empty

		long total;
		// An end time of 0 marks a trip still open, measured up to now.
		if(tripData.getEndTime() !=0){
			total=tripData.getEndTime()-tripData.getStartTime();
		} else {
			Date dt1 = new Date();
			total=dt1.getTime()-tripData.getStartTime();
		}
		// The division is done on longs before the double is stored, so the remainder is dropped:
		// a 12,345 ms trip gives 123.0 ms per step.
		scaleUnit = total/100;

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(!isOsBelowJellyBean){
					changeThumbPopUpVisibility(View.GONE);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if(!isOsBelowJellyBean){
					changeThumbPopUpVisibility(View.VISIBLE);
				}
			}

			// Fires for user drags and for setProgress from inc and dec, so all three paths end in
			// findLocationByDateTime.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				long selectedDate = getSelectedDateTime(progress);
				findLocationByDateTime(selectedDate);
			}
		});

		// Down shows the time popup; up hides it and, after a long press, stops the stepping
		// timer. Returning false leaves the event to the button, so its click and long-click
		// handling still run.
		btnNext.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(!isOsBelowJellyBean){
						changeThumbPopUpVisibility(View.VISIBLE);
					}
					break;

				case MotionEvent.ACTION_UP:
					if(!isOsBelowJellyBean){
						changeThumbPopUpVisibility(View.GONE);
					}
					if(isLongClicked){
						stopMapPlayerTimer();						
						isLongClicked = false;
					}
					break;
				}
				return false;
			}
		});	

		// Same handling as the next button, for stepping backward.
		btnPrevious.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(!isOsBelowJellyBean){
						changeThumbPopUpVisibility(View.VISIBLE);
					}
					break;

				case MotionEvent.ACTION_UP:
					if(!isOsBelowJellyBean){
						changeThumbPopUpVisibility(View.GONE);
					}
					if(isLongClicked){

						stopMapPlayerTimer();						
						isLongClicked = false;
					}
					break;
				}
				return false;
			}
		});	

		// A long press starts stepping forward each second until the finger lifts; returning false
		// leaves the long click unconsumed.
		btnNext.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				seekBarProgressStatus = SEEKBAR_Increment;
				isLongClicked = true;
				scheduleMapPlayerTimer();
				return false;
			}
		});

		// Same as the next button's long press, stepping backward.
		btnPrevious.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				seekBarProgressStatus = SEEKBAR_Decrement;
				isLongClicked = true;
				scheduleMapPlayerTimer();	
				return false;
			}
		});
	}

	/**
	 * Shows or hides the time popup over the seek thumb; with no route points it is always hidden.
	 * Expects latlonglist to be non-null.
	 */
	private void changeThumbPopUpVisibility(int visibilty){
		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.thumbPopupLayout);
		if(latlonglist.size()!=0){
			relativeLayout.setVisibility(visibilty);
		}else{
			relativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps a step to an absolute time: with a start of 1,000,000 ms and scaleUnit 600, step 50
	 * gives 1,030,000.
	 */
	private long getSelectedDateTime(int progress){
		double totalScaleUnit = scaleUnit*progress;
		return (long) (tripData.getStartTime()+totalScaleUnit);
	}

	/**
	 * Picks the first point whose create time is at or after the selected time, so the list is
	 * taken as ordered by create time. A time past the last point picks the last point. A one-point
	 * list always resolves to index 0. With points at 10, 20 and 30, selecting 25 picks 30.
	 */
	private void findLocationByDateTime(long selectDateTime){
		int loopSize = latlonglist.size();
		int position = -1;
		if(loopSize!=0){
			for (int index = 0; index < loopSize; index++){
				long dynamicDateTime  = latlonglist.get(index).getCreateDate();
				if(dynamicDateTime >= selectDateTime){	
					position = index; break;
				}
			}
			/** in case of selected time is less than starting point or selected time is greater than last point**/
			if(position == -1 && selectDateTime <= latlonglist.get(0).getCreateDate()){
				position = 0;
			}else if(position == -1 && selectDateTime >= latlonglist.get(loopSize-1).getCreateDate()){
				position = loopSize-1;
			}

			if(position>=0){
				addMarkerAtUserSelectedPosition(latlonglist.get(position));
			}
		}
	}

	/**
	 * Replaces the seek marker with one at the chosen point, titled with its time and carrying
	 * speed and elevation as snippet, then pans there without animation.
	 */
	private void addMarkerAtUserSelectedPosition(LocationData locationData) {
		if ( marker != null)
			marker.remove();

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM,HH:mm:ss");
		Date dt = new Date(locationData.getCreateDate());
		String notificationText = "Date : "+dateFormat.format(dt);
		String speedInUnit 		= "Speed : "+AndroidAppUtil.formatSpeed(getApplicationContext(), locationData.getSpeed(),true);
		String altitude    		= "\nElavation : "+AndroidAppUtil.formatElavation(getApplicationContext(), locationData.getAltitude(),false);
		LatLng latlong      	= new LatLng(locationData.getLattitude(), locationData.getLongitude());

		marker = gMap.addMarker(new MarkerOptions()
		.title(notificationText)
		.position(latlong)
		.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
		.snippet(speedInUnit+altitude));

		// Clicks are consumed by the listener set in onCreate, so the info window would not open
		// on its own and is opened here directly.
		marker.showInfoWindow();
		gMap.moveCamera(CameraUpdateFactory.newLatLng(latlong));

		SimpleDateFormat seekbar_dt = new SimpleDateFormat("HH:mm:ss");
		// Older OS versions get no time popup; changeThumbPopUpVisibility is gated the same way.
		if(!isOsBelowJellyBean){
			showSeekTimeDatePopUp(seekbar_dt.format(dt));
		}

		//showing pictures on map : 
		if(AppCache.getInstance().getAppConfig(getApplicationContext()).getIsTagPhotosOnMap()==TAG_PHOTOS_MAP_YES){
			showLocationPhotos(locationData);
		}
	}

	/**
	 * Picks the photo location to preview: the last of the first 20 photo locations whose id is
	 * not above the current location id. With photo ids 5, 12 and 30 and a current id of 20 it
	 * previews 12; with a current id of 3 none qualifies, tempLocationId stays 0 and nothing is
	 * shown.
	 */
	private void showLocationPhotos(LocationData locationData) {
		// Null on the live map, since fetchLocationData loads photo locations only for history.
		if(photolatlonglist == null){
			return;
		}
		int currentLocationId = locationData.getLocationId();
		int tempLocationId = 0;
		// The cap of 20 matches the thumbnail markers drawn in drawTrackRoute.
		for (int index = 0; index < photolatlonglist.size() && index < 20; index++) {
			int imageLocationId =  photolatlonglist.get(index).getLocationId();
			if(currentLocationId>=imageLocationId){
				tempLocationId = imageLocationId;
			}
		}
		if(tempLocationId!= 0){
			addImageSwitcher(tempLocationId);
		}

	}

	/**
	 * Shows a 30x30 thumbnail of the location's photo in the preview panel unless the user has
	 * closed it. The close handler hides the button and the panel and sets isImageViewerClosed, so
	 * later calls do nothing.
	 */
	private void addImageSwitcher(final int locationId) {
		if(!isImageViewerClosed){
			ImageView imageSwitcher = (ImageView)findViewById(R.id.imageSwitcher);
			findViewById(R.id.imagePreviewLayout).setVisibility(View.VISIBLE);
			imageSwitcher.setImageBitmap(getThumbnailImage(locationId));

			Button btnClosePreviewImage = (Button)findViewById(R.id.btnRemoveImagePreview);
			// Set on every call; each new listener replaces the previous one.
			btnClosePreviewImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setVisibility(View.GONE);
					findViewById(R.id.imagePreviewLayout).setVisibility(View.GONE);
					isImageViewerClosed = true;					
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adViewHandler exists only when ads are enabled, matching the check in onCreate.
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onResume();
		}
		// Realtime refresh runs only when the active trip id equals tripId. The live map takes the
		// active trip id in onCreate.
		if (AppCache.getInstance().getAppState(getApplicationContext()).getActiveTripId()==tripId) {
			// scheduleTimer creates a new CountDownTimer each time and onPause cancels it, so one
			// runs per visible period.
			scheduleTimer();
		} 

		toolbarHandler.setFooterButtonLabels();
		AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(R.id.menu_ShowReportOnMap);
		// Re-applies the configured route color to the drawn route, so a color change made
		// elsewhere shows on return.
		if(polyline!=null){
			polyline.setColor(AppCache.getInstance().getAppConfig(getApplicationContext()).getRouteColor());
		}

		// Resumes playback that onPause interrupted; a player stopped by the user stays stopped.
		if(mapPlayerStatus == MAP_PLAYER_Paused){
			scheduleMapPlayerTimer();
			mapPlayerStatus = MAP_PLAYER_Started;
		}
		// Without app config the screen closes; otherwise it is kept on while visible, and onPause
		// clears the flag.
		if(AppCache.getInstance().getAppConfig(this)==null){
			finish();
		}else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
		MenuHandler menuHandler = new MenuHandler(this, this);
		return menuHandler.prepareOptionsMenu(menu);
	}



	public void onClickOfAdvanceMenu(View view){
		openOptionsMenu();
	}

	public void onClickOfHomeButton(View view){
		toolbarHandler.navigateToDashboardActivity();
	}

	/**
	 * Menu handling gets tripId for history and 0 for the live map.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(!isHistory){
			new MenuHandler(this, this).handleMenuEvents(item, 0);
		}else{
			new MenuHandler(this, this).handleMenuEvents(item, tripId);			
		}
		return true;
	}


	/**
	 * Called from doInBackground on the background thread and only assigns the lists; drawing
	 * happens in onPostExecute on the UI thread. The live map loads the active trip's points;
	 * history loads the chosen trip's points and its photo locations.
	 */
	private void fetchLocationData(){
		if(!isHistory){
			latlonglist = new LocationService(this).getLastLocationList4ActiveTrip(this,false);
		}else{
			latlonglist = new LocationService(this).getLastLocationList4Trip(this, tripId,false);
			photolatlonglist = new LocationService(this).getPhotosLocationList(this, tripId);
		}
	}


	/**
	 * Redraws everything from latlonglist: clears the map, adds photo markers, start and end
	 * markers and the route line, and rebuilds boundsBuilder. With no points it returns before
	 * clearing, so the previous drawing and bounds stay.
	 */
	private void drawTrackRoute() {

		int locationListSize = latlonglist.size();
		// photo locations are only loaded for trip history
		int photosLocationListSize = photolatlonglist != null ? photolatlonglist.size() : 0;
		if(locationListSize==0){
			return;
		}
		ArrayList<LatLng> listLatlngs = new ArrayList<LatLng>();
		boundsBuilder = new LatLngBounds.Builder();
		// Clearing also removes the seek marker; the next seek step adds a fresh one.
		gMap.clear();
		for (int index = 0 ; index < locationListSize; index++) {
			LatLng points = new LatLng(latlonglist.get(index).getLattitude(), latlonglist.get(index).getLongitude());
			listLatlngs.add(points);
			boundsBuilder.include(points);

		} 

		// Photo markers are titled with their location id, which onMarkerClick parses to open that
		// location's photos. The first 20 get a thumbnail when tagging photos is on and the image
		// loads; the rest, and all of them when tagging is off, get the dot bitmap.
		for(int index = 0; index<photosLocationListSize; index++){
			if( AppCache.getInstance().getAppConfig(getApplicationContext()).getIsTagPhotosOnMap()==TAG_PHOTOS_MAP_YES && index<20){
				Bitmap bitmap = getThumbnailImage(photolatlonglist.get(index).getLocationId());
				if(bitmap != null){
					gMap.addMarker(new MarkerOptions()
					.title(String.valueOf(photolatlonglist.get(index).getLocationId()))
					.snippet("THUMBNAIL_IMAGE")
					.position(new LatLng(photolatlonglist.get(index).getLattitude(), photolatlonglist.get(index).getLongitude())))
					.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap)); 
				}else{
					gMap.addMarker(new MarkerOptions()
					.title(String.valueOf(photolatlonglist.get(index).getLocationId()))
					.snippet("THUMBNAIL_IMAGE")
					.position(new LatLng(photolatlonglist.get(index).getLattitude(), photolatlonglist.get(index).getLongitude())))
					.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapMarker)); 

				}
			}else{
				gMap.addMarker(new MarkerOptions()
				.title(String.valueOf(photolatlonglist.get(index).getLocationId()))
				.snippet("THUMBNAIL_IMAGE")
				.position(new LatLng(photolatlonglist.get(index).getLattitude(), photolatlonglist.get(index).getLongitude())))
				.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapMarker)); 
			}
		}

		// The live map marks only the first point; history marks the first and the last, the last
		// with one icon while the trip is still active and another once it has ended. These titles
		// are empty, so clicking them opens nothing.
		if(!isHistory){
			gMap.addMarker(new MarkerOptions().title("")
			.position(new LatLng(listLatlngs.get(0).latitude, listLatlngs.get(0).longitude))
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.mycar)));

		}else{
			gMap.addMarker(new MarkerOptions().title("")
			.position(new LatLng(listLatlngs.get(0).latitude, listLatlngs.get(0).longitude))
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_marker_s)));
			if ( AppCache.getInstance().getAppState(this).getActiveTripId() == tripId) {
				gMap.addMarker(new MarkerOptions().title("")
				.position(new LatLng(listLatlngs.get(locationListSize-1).latitude,listLatlngs.get(locationListSize-1).longitude))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_marker_c)));
			} else {
				gMap.addMarker(new MarkerOptions().title("")
				.position(new LatLng(listLatlngs.get(locationListSize-1).latitude,listLatlngs.get(locationListSize-1).longitude))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_marker_e)));
			}
		}

		// In point navigation mode only markers are drawn, with no line.
		if(AppService.getAppConfigs(getApplicationContext()).getNavigationMode()!=NAVIGATION_MODE_Point){
			polyline = gMap.addPolyline(new PolylineOptions()
			.addAll(listLatlngs).width(polyLineWidth).color(AppCache.getInstance().getAppConfig(getApplicationContext()).getRouteColor()));
		}

		// The listener detaches itself on the first camera change that happens while
		// current-location mode is off.
		gMap.setOnCameraChangeListener(new OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition arg0) {
				if(!AppCache.getInstance().getAppState(getApplicationContext()).getCurrentLocationEnabled()){
					gMap.setOnCameraChangeListener(null); 
				}

			}
		});
	}



	/**
	 * Looks up the photo rows for this trip and location, reads the file name from column 1 of the
	 * first row and loads its thumbnail scaled to 30x30. Expects the query to return at least one
	 * row.
	 */
	private Bitmap getThumbnailImage(int locationId) {
		Cursor cursor = new CameraService(this).getAllImageDetails(tripId, locationId, true);
		cursor.moveToFirst();
		String imagePathString = AndroidAppUtil.getImageThumbnailNamePath(cursor.getString(1), tripId);
		cursor.close();
		return AndroidAppUtil.getBitmapThumbnailImage(imagePathString, 30, 30);
	}


	@Override
	protected void onPause() {
		if(AndroidAppUtil.isAddsEnabled()){
			adViewHandler.onPause();
		}
		super.onPause();
		// Marks active playback as paused so onResume restarts it; the Timer would otherwise keep
		// stepping while the screen is hidden.
		if(mapPlayerStatus == MAP_PLAYER_Started){
			stopMapPlayerTimer();
			mapPlayerStatus = MAP_PLAYER_Paused;
		}
		// Realtime reloads stop while hidden and restart in onResume.
		stopRealtimeTrackTimer();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void showMenuClick(View V) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}			

	/**
	 * Stops both timers and drops the dot bitmap as the screen closes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		stopRealtimeTrackTimer();
		bitmapMarker = null;
		stopMapPlayerTimer();
	}


	/**
	 * Every result is passed to ImageCaptureHandler together with the shown trip id.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		new ImageCaptureHandler(this, this, tripId).onActivityResult(requestCode, resultCode, data);

	}


	/**
	 * Toggles between satellite and normal; any other current type switches to satellite. The
	 * choice is stored in app state so onCreate restores it next time.
	 */
	public void onClickOfMapViewButton(View view){

		int currentMapType = AppCache.getInstance().getAppState(this).getCurrentSelectedMapType();
		if(currentMapType == GoogleMap.MAP_TYPE_SATELLITE){
			gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			AppCache.getInstance().getAppState(this).setCurrentSelectedMapType(GoogleMap.MAP_TYPE_NORMAL);
		}else{
			gMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			AppCache.getInstance().getAppState(this).setCurrentSelectedMapType(GoogleMap.MAP_TYPE_SATELLITE);
		}
		toggleMapTypeButton();
	}

	/**
	 * The label names the type a press switches to: "Map" while satellite is shown, "Sattelite"
	 * otherwise.
	 */
	public void toggleMapTypeButton(){
		Button btnMapView = (Button)findViewById(R.id.btnMapView);
		if(AppCache.getInstance().getAppState(this).getCurrentSelectedMapType() == GoogleMap.MAP_TYPE_SATELLITE){
			btnMapView.setText("Map");
		}else{
			btnMapView.setText("Sattelite");
		}
	}

	/**
	 * Reloads the route while the active trip is shown. The 60-second countdown ticks every 20
	 * seconds and restarts itself in onFinish, so it repeats until stopRealtimeTrackTimer cancels
	 * it. Each tick starts a new NavigationAsynkTask without a dialog, replacing asynkTask.
	 */
	private void scheduleTimer (){
		realTimeMapUpdateCountDownTimer = new CountDownTimer(60000,20000){
			@Override
			public void onFinish() {
				start();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				asynkTask = new NavigationAsynkTask(getApplicationContext());
				asynkTask.execute();
			}
		};

		realTimeMapUpdateCountDownTimer.start();
	}


	/**
	 * Does nothing if scheduleTimer never ran.
	 */
	public void stopRealtimeTrackTimer(){
		if(realTimeMapUpdateCountDownTimer!=null){
			realTimeMapUpdateCountDownTimer.cancel();
		}
	}	

	/**
	 * Releases ads, stops both timers and drops the lists and the dot bitmap.
	 */
	@Override
	protected void onDestroy() {
		if(AndroidAppUtil.isAddsEnabled()){
			adViewHandler.destroyAdView(this);
		}
		super.onDestroy();
		stopRealtimeTrackTimer();
		bitmapMarker = null;
		latlonglist = null;
		photolatlonglist = null;
		stopMapPlayerTimer();
		System.gc();
	}

	/**
	 * Alternates two behaviors using the current-location flag in app state. With the flag off it
	 * fits the camera to the route, turns the flag on and returns true, telling the map the click
	 * is handled so it does not move to the user. With the flag on it turns the flag off and
	 * returns false, so the map centers on the user as usual.
	 */
	@Override
	public boolean onMyLocationButtonClick() {
		if( !AppCache.getInstance().getAppState(getApplicationContext()).getCurrentLocationEnabled() && boundsBuilder != null){
			gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));                                  
		}
		boolean isCurrentLocation = AppCache.getInstance().getAppState(getApplicationContext()).getCurrentLocationEnabled();
		AppCache.getInstance().getAppState(getApplicationContext()).setCurrentLocationEnabled(!isCurrentLocation);
		return AppCache.getInstance().getAppState(getApplicationContext()).getCurrentLocationEnabled();
	}

	/**
	 * Draws the dot_marker drawable into a new 10x10 ARGB_8888 bitmap, stores it in bitmapMarker
	 * and returns it.
	 */
	public Bitmap bitMapMarker(){

		bitmapMarker = Bitmap.createBitmap(10,10, Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmapMarker);

		Drawable shape = getResources().getDrawable(R.drawable.dot_marker);
		shape.setBounds(0, 0, bitmapMarker.getWidth(), bitmapMarker.getHeight());
		shape.draw(canvas);
		return bitmapMarker;
	}


	/**
	 * Loads the location lists in doInBackground, then redraws on the UI thread in onPostExecute.
	 * The two-argument form shows a progress dialog during the load and is used once in onCreate;
	 * the one-argument form serves the silent realtime refreshes.
	 */
	class NavigationAsynkTask extends AsyncTask<Void,Void,Void> {

		Context ctx;
		ProgressDialog progressDialog;

		public NavigationAsynkTask(Context ctx,ProgressDialog progressDialog){
			this.ctx = ctx;
			this.progressDialog = progressDialog;
		}

		public NavigationAsynkTask(Context ctx){
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(progressDialog != null) progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			fetchLocationData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null list skips drawing, but renderScaleBar still runs and reloads the trip data.
			if(latlonglist!=null ){
				drawTrackRoute();
				// Null when no route has been drawn yet, as for a trip with no points.
				if (boundsBuilder != null) {
					gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));                                  
				}
			}
			renderScaleBar();
			if(progressDialog != null) progressDialog.dismiss();
		}
	}

	/**
	 * Writes the time into the popup and slides it to the seek thumb's left edge unless the text
	 * would then run past the screen's right edge. On a 720-pixel screen with 120-pixel text,
	 * thumb x 500 moves the popup and thumb x 650 leaves it where it was.
	 */
	private void showSeekTimeDatePopUp(String timeDate){
		RelativeLayout relativeLayout  = (RelativeLayout)findViewById(R.id.thumbPopupLayout);
		TextView textViewThumbTime     = (TextView)findViewById(R.id.textViewThumbTime);
		textViewThumbTime.setText(timeDate);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		SeekBar seekBar =(SeekBar)findViewById(R.id.seekBar1);

		int xAsis = seekBar.getThumb().getBounds().left ;

		if(xAsis<width-textViewThumbTime.getWidth()){
			relativeLayout.setX(xAsis);
		}

	}
	/**
	 * One step per tap; holding the button uses the long-press timer instead.
	 */
	public void onClickOfPreviousButton(View view){
		dec();
	}

	public void onClickOfNextButton(View view){
		inc();
	}
	//for the SeekBar, increment the progress by 1
	private void inc(){
		SeekBar seekBar = (SeekBar)findViewById(R.id.seekBar1);
		progress = seekBar.getProgress();	
		if( progress < seekBar.getMax() ){
			progress++;
			seekBar.setProgress(progress);/*automatically it will get inform from SeekBar Listener*/
		}else{
			// At the end the player stops: timer cancelled, button back to "Play", both states
			// reset and the photo preview hidden.
			stopMapPlayerTimer();
			((Button)findViewById(R.id.btnPlayAndStop)).setText("Play");
			seekBarProgressStatus = SEEKBAR_None;
			mapPlayerStatus = MAP_PLAYER_Stopped;
			findViewById(R.id.imagePreviewLayout).setVisibility(View.GONE);

		}
	}
	/**
	 * Mirror of inc; reaching step 0 stops the timer and resets both states but leaves the button
	 * label and preview as they are.
	 */
	private void dec(){
		SeekBar seekBar = (SeekBar)findViewById(R.id.seekBar1);
		progress = seekBar.getProgress();	
		if( progress > 0 ){
			progress--;
			seekBar.setProgress(progress);/*automatically it will get inform from SeekBar Listener*/
		}else{
			stopMapPlayerTimer();
			seekBarProgressStatus = SEEKBAR_None;
			mapPlayerStatus = MAP_PLAYER_Stopped;
		}
	}

	/**
	 * From stopped, plays forward from the current step, rewinding to 0 first if the last inc or
	 * dec reached the end; in any other state it stops.
	 */
	public void onClickOfPlayButton(View view){
		Button btnPlay  = (Button)findViewById(R.id.btnPlayAndStop);

		if( mapPlayerStatus == MAP_PLAYER_Stopped){
			seekBarProgressStatus = SEEKBAR_Increment;
			if(progress == ((SeekBar)findViewById(R.id.seekBar1)).getMax()){
				((SeekBar)findViewById(R.id.seekBar1)).setProgress(0);
			}
			scheduleMapPlayerTimer();
			mapPlayerStatus = MAP_PLAYER_Started;
			btnPlay.setText("Pause");
		}else{
			seekBarProgressStatus = SEEKBAR_None;
			stopMapPlayerTimer();
			mapPlayerStatus = MAP_PLAYER_Stopped;
			btnPlay.setText("Play");
		}
	}

	public void onClickOfStartTripButton(View view){
		toolbarHandler.onClickOfStartTripButton();
	}

	public void onClickOfStopTripButton(View view){
		toolbarHandler.onClickOfStopTripButton();
	}

	/**
	 * Route width in pixels: 2 on low-density screens, 5 on all others.
	 */
	public void setPolylineWidth(){
		int densitydpi = getResources().getDisplayMetrics().densityDpi;
		if(densitydpi	== DisplayMetrics.DENSITY_LOW){
			polyLineWidth = 2;
		}else{
			polyLineWidth = 5;
		}
	}

	/**
	 * Cancels and discards the stepping timer; with no timer it does nothing, so callers need not
	 * check state first.
	 */
	private void stopMapPlayerTimer(){
		if(timer!=null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

}
