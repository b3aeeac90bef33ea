// Stand-in, in this project, for Google Play services' map fragment: its view draws the GoogleMap's polylines
// and markers fitted into the view (a plain background instead of tiles), and a tap on a marker's dot clicks it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	public GoogleMap getMap() {
		// Never null, even before onCreateView; the library's getMap gives null until the map is
		// ready.
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map.view = new MapCanvas(inflater.getContext(), map);
		return map.view;
	}

	private static class MapCanvas extends View {

		private static final int PAD = 40;
		private static final float TAP_RADIUS = 30;
		private final GoogleMap map;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/** Projection of the last drawing: centre, pixels per degree, and the longitude factor. */
		private double midLat, midLng, scale, lngFactor;

		MapCanvas(Context context, GoogleMap map) {
			super(context);
			this.map = map;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? Color.rgb(52, 78, 52) : Color.rgb(236, 232, 222));
			if (!fit()) {
				return;
			}
			paint.setStyle(Paint.Style.STROKE);
			for (Polyline line : map.getPolylines()) {
				paint.setColor(line.getColor());
				paint.setStrokeWidth(line.getWidth());
				Path path = new Path();
				boolean first = true;
				for (LatLng point : line.getPoints()) {
					if (first) {
						path.moveTo(x(point), y(point));
					} else {
						path.lineTo(x(point), y(point));
					}
					first = false;
				}
				canvas.drawPath(path, paint);
			}
			for (Marker marker : map.getMarkers()) {
				drawMarker(canvas, marker);
			}
			View info = map.infoWindow;
			if (info != null && map.infoWindowMarker != null) {
				info.measure(0, 0);
				info.layout(0, 0, info.getMeasuredWidth(), info.getMeasuredHeight());
				canvas.save();
				canvas.translate(x(map.infoWindowMarker.getPosition()) - info.getMeasuredWidth() / 2f,
						y(map.infoWindowMarker.getPosition()) - info.getMeasuredHeight() - 20);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.WHITE);
				canvas.drawRect(-6, -6, info.getMeasuredWidth() + 6, info.getMeasuredHeight() + 6, paint);
				info.draw(canvas);
				canvas.restore();
			}
		}

		private void drawMarker(Canvas canvas, Marker marker) {
			float x = x(marker.getPosition());
			float y = y(marker.getPosition());
			BitmapDescriptor icon = marker.getIcon();
			if (icon != null && icon.getBitmap() != null) {
				Bitmap bitmap = icon.getBitmap();
				canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, null);
			} else if (icon != null && icon.getResourceId() != 0) {
				Drawable drawable = getResources().getDrawable(icon.getResourceId());
				int halfWidth = drawable.getIntrinsicWidth() > 0 ? Math.min(drawable.getIntrinsicWidth(), 48) / 2 : 12;
				int halfHeight = drawable.getIntrinsicHeight() > 0 ? Math.min(drawable.getIntrinsicHeight(), 48) / 2 : 12;
				drawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
				drawable.draw(canvas);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.HSVToColor(new float[] { icon == null ? 0 : icon.getHue(), 1, 1 }));
				canvas.drawCircle(x, y, 10, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2);
				paint.setColor(Color.BLACK);
				canvas.drawCircle(x, y, 10, paint);
			}
		}

		/** Fits the bounds of everything on the map into the view; false when there is nothing. */
		private boolean fit() {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			boolean any = false;
			for (Polyline line : map.getPolylines()) {
				for (LatLng point : line.getPoints()) {
					builder.include(point);
					any = true;
				}
			}
			for (Marker marker : map.getMarkers()) {
				builder.include(marker.getPosition());
				any = true;
			}
			if (!any) {
				return false;
			}
			LatLngBounds bounds = builder.build();
			midLat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
			midLng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
			lngFactor = Math.cos(Math.toRadians(midLat));
			double spanX = Math.max((bounds.northeast.longitude - bounds.southwest.longitude) * lngFactor, 1e-4);
			double spanY = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-4);
			scale = Math.min(Math.max(getWidth() - 2 * PAD, 1) / spanX, Math.max(getHeight() - 2 * PAD, 1) / spanY);
			return true;
		}

		private float x(LatLng point) {
			return (float) (getWidth() / 2.0 + (point.longitude - midLng) * lngFactor * scale);
		}

		private float y(LatLng point) {
			return (float) (getHeight() / 2.0 - (point.latitude - midLat) * scale);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Every touch is consumed, but no drag or pinch moves the camera as the library's
			// gestures would.
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return true;
			}
			Marker nearest = null;
			double nearestDistance = TAP_RADIUS;
			if (fit()) {
				for (Marker marker : map.getMarkers()) {
					double distance = Math.hypot(x(marker.getPosition()) - event.getX(), y(marker.getPosition()) - event.getY());
					if (distance <= nearestDistance) {
						nearest = marker;
						nearestDistance = distance;
					}
				}
			}
			// A tap away from every marker reaches no one; the library would pass it to the map
			// click listener.
			if (nearest != null) {
				map.clickMarker(nearest);
			}
			return true;
		}
	}
}
