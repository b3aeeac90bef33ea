// Stand-in, in this project, for an ad request of Google Play services ads: it asks for nothing, as no ad service is here.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
