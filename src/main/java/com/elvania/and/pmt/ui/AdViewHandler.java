/*
 * Shows one banner ad at the bottom centre of an activity and passes resume, pause and destroy on
 * to it. showAdView must run first, because it alone creates the AdView that the other three
 * methods call.
 */
package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ad laid over the bottom of a screen; the screen forwards its lifecycle to it.
 */
public class AdViewHandler {
	
	AdView adView;
	
	public void showAdView(Activity activity){
		adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		// addContentView lays the banner over the activity's existing content instead of replacing
		// it.
		activity.addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().build());
	}
	
	public void onResume(){
		adView.resume();
	}
	
	public void onPause(){
		adView.pause();
	}
	
	public void destroyAdView(Activity activity){
		adView.destroy();
	}
}
