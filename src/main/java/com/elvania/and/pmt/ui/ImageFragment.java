/*
 * Shows one photo at full size. newInstance packs the row position, trip, location and filter flag
 * into the fragment's arguments. onCreateView reruns the photo query with them, moves to that row
 * and decodes the named file for the trip.
 */
package com.elvania.and.pmt.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.service.CameraService;
import com.elvania.pmt.tracktrail.ui.R;

/**
 * One page of ImageViewerFragmentActivity: the photo at the given row of the same query that the
 * thumbnail grid runs.
 */
public class ImageFragment extends Fragment {

	/**
	 * These argument keys must match the ones onCreateView reads back.
	 */
	public static ImageFragment newInstance(int position, int tripId, int locationId, boolean isPhotoByLocations) {
		Bundle args = new Bundle();
		args.putInt("Position", position);
		args.putInt("TripId", tripId);
		args.putInt("LocationId", locationId);
		args.putBoolean("isPhotoByLocation", isPhotoByLocations);
		ImageFragment fragment = new ImageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_fragment_layout, container, false);
		Bundle args = getArguments();
		int tripId = args.getInt("TripId");
		Cursor imageCursor = new CameraService(getActivity()).getAllImageDetails(tripId,
				args.getInt("LocationId"), args.getBoolean("isPhotoByLocation"));
		// Column 1 holds the photo's file name inside the trip's photo folder.
		if (imageCursor.moveToPosition(args.getInt("Position"))) {
			// A position past the end of the cursor leaves the image view empty instead of
			// failing.
			ImageView imageViewFullImage = (ImageView) view.findViewById(R.id.imageViewFullImage);
			imageViewFullImage.setImageBitmap(AndroidAppUtil.getBitmapImage(imageCursor.getString(1), tripId));
		}
		// The cursor is closed whether or not the row was found.
		imageCursor.close();
		return view;
	}
}
