// Stand-in, in this project, for a Google Maps marker image: a bitmap, a drawable resource, or a coloured dot.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	private final Bitmap bitmap;
	private final int resourceId;
	private final float hue;

	BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
		this.hue = hue;
	}

	/**
	 * The Maps API's BitmapDescriptor is opaque and has none of these getters.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** 0 unless made from a resource. */
	public int getResourceId() {
		return resourceId;
	}

	public float getHue() {
		return hue;
	}
}
