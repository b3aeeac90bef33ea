// Stand-in, in this project, for the ad listener of Google Play services ads: no ad service here, so it never hears a load.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}
}
