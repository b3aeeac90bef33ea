/*
 * Loads a full-screen interstitial ad for the given activity and shows it as soon as loading
 * finishes; each call builds and loads a new ad.
 */
package com.elvania.and.pmt.ui;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHandler {
	
	InterstitialAd interstitial;
	
	public void showInterstitialAd(Activity activity){
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		
		interstitial.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitial.show();
			}
		});
			
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
}
