// Stand-in, in this project, for a line on the Google Maps stand-in; it keeps what the app gave it.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

	private final GoogleMap map;
	private final List<LatLng> points;
	private final float width;
	private int color;

	public Polyline(GoogleMap map, PolylineOptions options) {
		this.map = map;
		points = new ArrayList<LatLng>(options.points);
		width = options.width;
		color = options.color;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		map.changed();
	}
}
