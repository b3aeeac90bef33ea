package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ad laid over the bottom of a screen. The settings screen forwards its lifecycle without
 * ever showing a banner, so each call skips a handler that has none.
 */
public class AdViewHandler {
	
	AdView adView;
	
	public void showAdView(Activity activity){
		adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		activity.addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().build());
	}
	
	public void onResume(){
		if(adView != null){
			adView.resume();
		}
	}
	
	public void onPause(){
		if(adView != null){
			adView.pause();
		}
	}
	
	public void destroyAdView(Activity activity){
		if(adView != null){
			adView.destroy();
		}
	}
}
