/*
 * Shows the photos of one trip, or of one location in it, as a grid of square thumbnails, and
 * opens a tapped photo in the device's default image viewer. renderLayout reads the trip id,
 * location id and location flag from the starting intent and asks CameraService for matching image
 * rows. The resulting cursor goes to an inner adapter that decodes each thumbnail file at a
 * reduced sample size. A tap re-runs the same query, builds the full photo path, and goes through
 * the media scanner to get a content uri for an ACTION_VIEW intent.
 */
package com.elvania.and.pmt.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.service.CameraService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageThumbnailActivity extends PMTCommonActivity implements MediaScannerConnection.MediaScannerConnectionClient{

	GridView gridView;
	private int columnWidth;
	MediaScannerConnection mediaScannerConnection;
	/**
	 * Path of the photo to scan, set by openDefaultImageViewer just before connecting and read in
	 * onMediaScannerConnected.
	 */
	String imagePathString = null;
	AdViewHandler adViewHandler;
	/**
	 * Row count of the image query, passed on as the page count when navigating to the pager
	 * viewer.
	 */
	int totalImages;
	boolean isPhotoByLocations ;
	int locationId;
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once here. openDefaultImageViewer connects it on each tap, and onScanCompleted
		// disconnects it, or onDestroy when the screen closes first.
		mediaScannerConnection = new MediaScannerConnection(this, this);	    
		toolbarHandler = new ToolbarHandler(this, this);
		if(AndroidAppUtil.isAddsEnabled()){
			adViewHandler = new AdViewHandler();	
		}
		renderLayout();	
	}

	
	/**
	 * handles rendering of the layout
	 */
	public void renderLayout() {
		// Runs from onCreate and again on every configuration change, so each run rebuilds the
		// screen, re-queries the images and installs a fresh adapter.
		setContentView(R.layout.thumbnail_activity_layout);
		String appTitle = null;
		if(AndroidAppUtil.isFreeVersionEnabled()){
			appTitle = getResources().getString(R.string.app_name_free);
		}else{
			appTitle = getResources().getString(R.string.app_name_pro);
		}
		((TextView)findViewById(R.id.txtAppTitle)).setText(appTitle);
		if(AndroidAppUtil.isAddsEnabled()){
			adViewHandler.showAdView(this);
		}
		new ToolbarHandler(this, this).setFooterButtonLabels();
		   
		gridView = (GridView) findViewById(R.id.gridViewTrackPhoto);
		initilizeGridLayout();
		
		// These extra names match those navigateToImageViewer sends to the pager screen; missing
		// extras default to trip 0, no location filter and location 0.
		tripId = getIntent().getIntExtra("TripId", 0);
		isPhotoByLocations = getIntent().getBooleanExtra("isPhotoByLocation", false);
		locationId = getIntent().getIntExtra("LocationId", 0);
			
		CameraService cameraService = new CameraService(this);
		Cursor thumbnailImageCursor = cameraService.getAllImageDetails(tripId, locationId, isPhotoByLocations);
		totalImages = thumbnailImageCursor.getCount();
		// With no rows the cursor is closed at once and the screen finishes; otherwise the adapter
		// keeps the cursor open until onDestroy.
		if (totalImages != 0) {
			ThumbnailImageCursorAdapter adapter = new ThumbnailImageCursorAdapter(this, thumbnailImageCursor,columnWidth);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					// The grid position equals the row index in a fresh query with the same
					// arguments, which openDefaultImageViewer relies on.
					openDefaultImageViewer(tripId, position);
				}
			});
		} else {
			thumbnailImageCursor.close();
			Toast.makeText(this, "Track photos not available",Toast.LENGTH_LONG).show();
			finish();
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
	    
	    if(AndroidAppUtil.isAddsEnabled()){
			adViewHandler.onResume();
		}
		AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(R.id.menu_ShowCapturedPhotos);
		 final RelativeLayout view =  (RelativeLayout) findViewById(R.id.titleBar);
		 ViewTreeObserver vto = view.getViewTreeObserver();
		 // Returning true lets drawing continue. The title bar's measured size is stored on every
		 // pre-draw pass. onPause removes the listener, so each resume adds only one.
		 vto.addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		     public boolean onPreDraw() {
		    	 AppCache.getInstance().getAppState(getApplicationContext()).setTitleBarHeight(view.getMeasuredHeight());
		    	 AppCache.getInstance().getAppState(getApplicationContext()).setTitleBarWidth(view.getMeasuredWidth());
		         return true;
		     }
		 });
	 } 

	/**
	 * Each cell is a square ImageView sized to the column width and centre-cropped; column 1 of
	 * each row supplies the photo file name.
	 */
	class ThumbnailImageCursorAdapter extends BaseAdapter {
		LayoutInflater inflater;
		int imageWidth = 0;
		Cursor cursor;
		Context context;

		public ThumbnailImageCursorAdapter(Context context, Cursor thumnailCursor, int imageWidth) {
			inflater = LayoutInflater.from(context);
			this.imageWidth = imageWidth;
			this.cursor = thumnailCursor;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView,	ViewGroup parent) {
			// A new ImageView is built and its thumbnail decoded on every call, on the UI thread,
			// so no views are recycled.
			cursor.moveToPosition(position);
			ImageView imageView = new ImageView(context);
			Bitmap bm =  decodeFile(this.cursor.getString(1),imageWidth,imageWidth);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
			imageView.setImageBitmap(bm);
			return imageView;
		}

	    public Bitmap decodeFile(String filePath, int width, int height) { 
	        Bitmap bitmap = null; 
	        try { 
	        	// filePath is the photo name, and the thumbnail file derived from it and the trip
	        	// id is what gets decoded, not the full photo.
	        	String imagePath = AndroidAppUtil.getImageThumbnailNamePath(filePath,tripId);
	            File f = new File(imagePath); 

	            //Decode image size only 
	            BitmapFactory.Options o = new BitmapFactory.Options(); 
	            // The first pass reads only the image's dimensions into o, without allocating
	            // pixels.
	            o.inJustDecodeBounds = true; 
	            try (FileInputStream in = new FileInputStream(f)) {
	            	BitmapFactory.decodeStream(in, null, o);
	            }

	            //Find the correct scale value. 
	            final int REQUIRED_WIDTH= width; 
            	final int REQUIRED_HIGHT=height;
            	int scale=1; 
            	// Doubles scale while halving once more still leaves both sides at least the
            	// requested size. Example: an 800 by 600 file with 150 requested gives scale 2
            	// (400, 300), then 4 (200, 150), then stops because 100 is below 150, so the image
            	// decodes at 200 by 150.
            	while(o.outWidth/scale/2>=REQUIRED_WIDTH && 
            	o.outHeight/scale/2>=REQUIRED_HIGHT) {  
            		scale*=2; 
            		} 

	            //Decode with inSampleSize 
	            BitmapFactory.Options o2 = new BitmapFactory.Options(); 
	            // The second pass opens the file again, because the first stream was consumed and
	            // closed.
	            o2.inSampleSize=scale; 
	            try (FileInputStream in = new FileInputStream(f)) {
	            	bitmap = BitmapFactory.decodeStream(in, null, o2);
	            }
	        } catch (IOException e) { 
	            // On a missing or unreadable file null is returned, and the cell shows no image.
	            e.printStackTrace(); 
	        } 
	        return bitmap; 
	    }
		@Override
		public int getCount() {
			return cursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			cursor.moveToPosition(position);
			// Moves the shared cursor, the same one getView positions, and returns the file name
			// string.
			return cursor.getString(1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	private void openDefaultImageViewer(int tripId, int position) {
		 CameraService cameraService = new CameraService(this);
		 Cursor thumbnailImageCursor = cameraService.getAllImageDetails(tripId, locationId, isPhotoByLocations);
		 // A position past the rows of the new query, for example after photos were removed, opens
		 // nothing; the cursor is closed either way.
		 if (thumbnailImageCursor.moveToPosition(position)) {
			 imagePathString = AndroidAppUtil.getPhotoFolderPath(tripId)+"/"+thumbnailImageCursor.getString(1);
             // Connecting is asynchronous, and the scan itself starts in onMediaScannerConnected.
             this.mediaScannerConnection.connect();
		 }
		 thumbnailImageCursor.close();
	}
	
	private void initilizeGridLayout() {
		// GRID_PADDING is in density-independent pixels and is converted to pixels for this
		// screen.
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GRID_PADDING, getResources().getDisplayMetrics());
		// Four paddings are taken off the screen width before dividing by the column count.
		// Example: a 1080-pixel screen, 16 pixels of padding and three columns give (1080 - 64) /
		// 3 = 338 pixels per column.
		columnWidth = (int) ((AndroidAppUtil.getScreenWidth(this) - (4.0f * padding)) / NUM_OF_COLUMNS);
		gridView.setNumColumns(NUM_OF_COLUMNS);
		gridView.setColumnWidth(columnWidth);
		// NO_STRETCH keeps cells at exactly that width, matching the square size the adapter gives
		// each image.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding,(int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
	}
	
	
	/**
	 * Opens the in-app pager instead of the external viewer, passing the same filters so that its
	 * pages line up with this grid's rows; CLEAR_TOP closes any screens above an existing pager in
	 * the task.
	 */
	public void navigateToImageViewer(int tripId, int selectedImagePosition){
		Intent intent = new Intent(this, ImageViewerFragmentActivity.class);
		intent.putExtra("TripId", tripId);
		intent.putExtra("SelectedPosition", selectedImagePosition);
		intent.putExtra("LocationId", locationId);	
		intent.putExtra("isPhotoByLocation", isPhotoByLocations);	
		intent.putExtra("TotalImages", totalImages);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


	@Override
	public void onMediaScannerConnected() {
		// Scans the stored path as a JPEG; the scanner then calls onScanCompleted with the file's
		// content uri.
		mediaScannerConnection.scanFile(imagePathString, "image/jpeg");
	}


	@Override
	public void onScanCompleted(String paht, Uri uri) {
		try {
	        // A null uri, as when the scan fails, opens nothing; with no viewer app installed,
	        // startActivity throws, which leads to the toast below.
	        if (uri != null) {
	            Intent imageViewerIntent = new Intent(android.content.Intent.ACTION_VIEW);
	            imageViewerIntent.setData(uri);
	            startActivity(imageViewerIntent);
	        }               
	    } catch (Exception e) {
	        e.printStackTrace();
	        // The scan ends on a background thread, so the toast is shown on the UI thread.
	        runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                Toast.makeText(getApplicationContext(), "Photo viewer not available", Toast.LENGTH_LONG).show();
	            }
	        });
	    } finally {
	        // Disconnecting after each scan lets the next tap connect again.
	        this.mediaScannerConnection.disconnect();
	    }
	}


	@Override
	protected void onDestroy() {
		if(AndroidAppUtil.isAddsEnabled()){
			adViewHandler.destroyAdView(this);
		}
		if (gridView.getAdapter() != null) {
			// The adapter reads its cursor while the grid shows, so it is closed only here.
			((ThumbnailImageCursorAdapter) gridView.getAdapter()).cursor.close();
		}
		super.onDestroy();
		// A scan still running then ends without a uri, and onScanCompleted opens no viewer.
		this.mediaScannerConnection.disconnect();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the layout for the new configuration, re-querying the images and resizing the
		// grid columns to the new screen width.
		renderLayout();
	}
	
	@Override
	protected void onPause() {
		if(AndroidAppUtil.isAddsEnabled()){
			adViewHandler.onPause();
		}
		findViewById(R.id.titleBar).getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		super.onPause();
	}
}
