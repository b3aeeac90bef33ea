// Stand-in, in this project, for the banner size of Google Play services ads (no ad is ever shown here).
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Has no width or height; the library's BANNER is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
