// Stand-in, in this project, for the Google Maps UI settings: it keeps what the app sets (no controls are drawn).
package com.google.android.gms.maps;

public class UiSettings {

	private boolean myLocationButtonEnabled;
	private boolean zoomControlsEnabled;
	private boolean scrollGesturesEnabled;
	private boolean tiltGesturesEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	/**
	 * Only scroll and tilt are kept here, while the Maps API's setAllGesturesEnabled also sets the
	 * zoom and rotate gestures.
	 */
	public void setAllGesturesEnabled(boolean enabled) {
		scrollGesturesEnabled = enabled;
		tiltGesturesEnabled = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGesturesEnabled = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGesturesEnabled = enabled;
	}
}
