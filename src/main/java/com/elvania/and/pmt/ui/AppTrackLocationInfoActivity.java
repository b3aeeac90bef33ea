/*
 * Fills a fast-scrolling ListView with one text row per LocationData that LocationService returns
 * for a null argument. It also resets the current active track report on each resume.
 */
package com.elvania.and.pmt.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvania.and.common.util.AndroidDialogUtil;
import com.elvania.and.pmt.service.LocationService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LocationData;
import com.elvania.pmt.tracktrail.ui.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the locations stored in the app database.
 */
public class AppTrackLocationInfoActivity extends PMTCommonActivity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_location);
		handleLocationInfoEvent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(0);
	}

	private void handleLocationInfoEvent() {
		try {
			final ListView andListView = (ListView) findViewById(R.id.locationList);
			andListView.setFastScrollEnabled(true);
			ArrayList<StringBuffer> locationList = new ArrayList<StringBuffer>();
			ArrayAdapter<StringBuffer> andListAdapter = new ArrayAdapter<StringBuffer>(
					this, R.layout.row, locationList);

			ArrayList<LocationData> locations = new LocationService(this).getLocationListFromAppDB(null);
			int count = locations.size();
			for (int i=0; i<count; i++) {
				
				LocationData locData = locations.get(i);
				
				StringBuffer locStr = new StringBuffer();
				// createDate is read as epoch milliseconds; each row shows longitude before
				// latitude, split by " | ", then Date.toString() in the default time zone.
				Date ct = new Date(locData.getCreateDate());
				locStr.append(locData.getLongitude()).append(" | ").append(locData.getLattitude()).append(" | ").append(ct);

				andListAdapter.add(locStr);
				// The adapter is attached inside the loop, so an empty result sets no adapter and
				// the list stays blank.
				andListView.setAdapter(andListAdapter);
			}
		} catch (Throwable e) {
			// Catching Throwable sends errors as well as exceptions to this one alert.
			new AndroidDialogUtil(this).customAlert("Error occurred while Fetching location data from app database", "Error!!");
		} 
	}
}
