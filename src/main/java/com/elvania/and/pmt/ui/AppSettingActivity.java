/*
 * Builds the settings screen: the app title and version, three radio groups for speed unit, track
 * name format and photo tagging, and a swatch that opens a color picker for the route color. Each
 * choice is written at once through an AppService setter. The starting state comes from the cached
 * app config. When ads are enabled, an AdViewHandler is created in onCreate and then driven
 * through resume, pause and destroy.
 */
package com.elvania.and.pmt.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

public class AppSettingActivity extends PMTCommonActivity implements HSVColorPickerDialog.OnColorSelectedListener {

	/**
	 * Created only when ads are enabled, so each use below checks that flag again before touching
	 * it.
	 */
	AdViewHandler adViewHandler;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		toolbarHandler = new ToolbarHandler(this, this);
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler = new AdViewHandler();
		}
		renderSettingActivity();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onResume(); 
		}
		// Resets the current active track report to 0 each time the screen comes back.
		AppCache.getInstance().getAppState(this).setCurrentActiveTrackReport(0);
	}

	public void renderSettingActivity() {
		
		// The layout must be set before the ad view is shown and before any findViewById below,
		// because those lookups search this layout.
		setContentView(R.layout.setting_activity_layout);
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.showAdView(this);
		}
		
		//Render App Name
		String appTitle = null;
        if (AndroidAppUtil.isFreeVersionEnabled()) {
        	appTitle = getResources().getString(R.string.app_name_free);
    	} else {
    		appTitle = getResources().getString(R.string.app_name_pro);
    	}
        TextView textViewAppInfo = (TextView)findViewById(R.id.txtAppTitle);
        textViewAppInfo.setText(appTitle);
		
        //Render App Version
		TextView textViewAppVersion = (TextView)findViewById(R.id.txtViewAppVersionCode);
		String[] appVersion = AndroidAppUtil.getAppVersionInfo(getApplicationContext());
        // Only the first element of the version info array is shown, after two leading spaces.
        textViewAppVersion.setText("  "+appVersion[0]);
        
        RadioGroup radioGroupSpeedReportUnit = (RadioGroup) findViewById(R.id.radioGroupSpeedReportUnit);
        RadioButton radioBtnKmHr = (RadioButton) findViewById(R.id.radioBtnKMHR);
        RadioButton radioBtnMph = (RadioButton) findViewById(R.id.radioBtnMHR);

        RadioGroup radioGroupTrackNameFormat = (RadioGroup) findViewById(R.id.radioGroupTrackNameGeneration);
        RadioButton radioBtnTrackNameByDate = (RadioButton) findViewById(R.id.radioBtnTrackNameByDateTime);
        RadioButton radioBtnTrackNameByLocation = (RadioButton) findViewById(R.id.radioBtnTrackNameByLocation);
        
        
        RadioGroup radioGroupTagPhotosOnMap = (RadioGroup) findViewById(R.id.radioGroupTagPhotoSetting);
        RadioButton radioBtnTagPhotosYes = (RadioButton) findViewById(R.id.radioBtnTagPhotoYes);
        RadioButton radioBtnTagPhotosNo = (RadioButton) findViewById(R.id.radioBtnTagPhotoNo);
        
        
        // The listeners are attached before the stored values are applied below, so checking a
        // button there can fire them and write the current setting back.
        radioGroupSpeedReportUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
	            if (checkedId == R.id.radioBtnKMHR) {
	            	AppService.changeSpeedReportUnit_Setting(getApplicationContext(), "KMHR");
	            } else {
	            	AppService.changeSpeedReportUnit_Setting(getApplicationContext(), "MPH");
	            }
			}
		});
        radioGroupTrackNameFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
	            if (checkedId == R.id.radioBtnTrackNameByDateTime) {
	            	AppService.changeTrackNameGeneration_Setting(getApplicationContext(), "D");
	            } else {
	            	AppService.changeTrackNameGeneration_Setting(getApplicationContext(), "L");
	            }
			}
		});
        radioGroupTagPhotosOnMap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
	            if (checkedId == R.id.radioBtnTagPhotoYes) {
	            	AppService.changeTagPhotosOnMap_Setting(getApplicationContext(), TAG_PHOTOS_MAP_YES);
	            } else {
	            	AppService.changeTagPhotosOnMap_Setting(getApplicationContext(), TAG_PHOTOS_MAP_NO);
	            }
			}
		});
        

        
        // Any stored unit other than "KMHR", null included, checks radioBtnMph, so an unknown
        // value shows as that button.
        if("KMHR".equals(AppCache.getInstance().getAppConfig(getApplicationContext()).getSpeedReportUnit())) {
            radioBtnKmHr.setChecked(true);			
		} else {
			radioBtnMph.setChecked(true);			
		}
        
        // In the same way, any format other than "D" checks the location button.
        if("D".equals(AppCache.getInstance().getAppConfig(getApplicationContext()).getTrackNameGenerationFormat())) {
            radioBtnTrackNameByDate.setChecked(true);			
		} else {
            radioBtnTrackNameByLocation.setChecked(true);			
		}
        
        int isTagPhotosOnMap = AppCache.getInstance().getAppConfig(getApplicationContext()).getIsTagPhotosOnMap();
        // Only the exact TAG_PHOTOS_MAP_YES value checks Yes; every other int checks No.
        if(isTagPhotosOnMap == TAG_PHOTOS_MAP_YES) {
            radioBtnTagPhotosYes.setChecked(true);			
		} else {
            radioBtnTagPhotosNo.setChecked(true);			
		}
     
        final TextView txtViewColorChosser = (TextView) findViewById(R.id.txtViewPathColorChooser);
        
        int routeSelectedColor = AppCache.getInstance().getAppConfig(getApplicationContext()).getRouteColor();
        // The swatch shows the stored route color until a new one is picked.
        txtViewColorChosser.setBackgroundColor(routeSelectedColor);
        
        txtViewColorChosser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker always opens on Color.RED, not the stored color, and reports back
				// through colorSelected on this activity.
				HSVColorPickerDialog colorPickerDialog = new HSVColorPickerDialog(AppSettingActivity.this, Color.RED, AppSettingActivity.this);
				colorPickerDialog.show();
			}
		});

	}

	@Override
	public void colorSelected(Integer color) {
		
		// The swatch is looked up again because the one in renderSettingActivity was a local; both
		// its background and the stored setting take the chosen color.
		final TextView txtViewColorChosser = (TextView) findViewById(R.id.txtViewPathColorChooser);
		txtViewColorChosser.setBackgroundColor(color);
		
		AppService.changeRouteColor_Setting(getApplicationContext(), color);
	}
	
	@Override
	protected void onPause() {
		// The ad view is paused before super.onPause runs.
		if (AndroidAppUtil.isAddsEnabled()) {
			adViewHandler.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (AndroidAppUtil.isAddsEnabled()) {
			// The ad view is torn down before super.onDestroy runs.
			adViewHandler.destroyAdView(this);
		}
		super.onDestroy();
	}
}
