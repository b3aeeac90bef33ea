/*
 * Shows the stored app lifecycle log as a list with one row per LifeCycleData entry, and lets a
 * button clear the log and redraw the list.
 */
package com.elvania.and.pmt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvania.and.common.util.AndroidDialogUtil;
import com.elvania.and.pmt.service.LifeCycleService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.LifeCycleData;
import com.elvania.pmt.tracktrail.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AppLogActivity extends PMTCommonActivity { 
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_app_lifecyle);
		showAppLifecycle();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the current active track report to 0 on every resume.
		AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(0);
	}

    /**
     * Button handler that gets the clicked View; after deleting, it rebuilds the list so the
     * emptied log shows at once.
     */
    public void  deleteAppLifeCycleDataClick(View theButton) {
    	new LifeCycleService(this).deleteAppLifeCycleData();
    	showAppLifecycle();
    }
	
	private void showAppLifecycle() {
		try {
			// A fresh adapter is built on each call, so redrawing replaces the old rows rather
			// than adding to them.
			ArrayAdapter<StringBuffer> andListAdapter = new ArrayAdapter<StringBuffer>(
					this, R.layout.row_for_applife, new ArrayList<StringBuffer>());

			ArrayList<LifeCycleData> audits = new LifeCycleService(this).getAppLifecycleData();
			SimpleDateFormat outputDF = new SimpleDateFormat("d MMM hh:mm aaa");
			
			int count = audits.size();
			for (int i=0; i<count; i++) {
				
				LifeCycleData auditData = audits.get(i);
				
				StringBuffer auditStr = new StringBuffer();
								
				// Each row reads as time, then message, for example "5 Mar 02:07 PM | message";
				// the month and AM/PM text follow the default locale.
				String dateStr = outputDF.format(auditData.getCreatedTime());
				auditStr.append(dateStr).append(" | ").append(auditData.getMessage());

				andListAdapter.add(auditStr);
			}
			final ListView listViewLogs = (ListView) findViewById(R.id.applifecyleList);
			listViewLogs.setFastScrollEnabled(true);
			listViewLogs.setAdapter(andListAdapter);
		} catch (Exception e) {
			// Any failure while loading or binding shows one generic alert.
			new AndroidDialogUtil(this).customAlert("Error occurred ", "Error!!");
		} 
	}

}
