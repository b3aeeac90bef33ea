/*
 * Records photo metadata against the active trip, lists stored file rows, opens the thumbnail
 * screen and launches the system camera. savePhotoDetails takes the trip id from the cached app
 * state. It takes the location id from LocationService.getLatestLocationId for that trip, so a
 * photo is linked to whatever location that call reports when the photo is saved.
 */
package com.elvania.and.pmt.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.ui.ImageThumbnailActivity;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.and.pmt.vo.FileData;

import java.util.Date;

public class CameraService {

    Context context;
    /**
     * startActivityForResult passes this code back to the launching activity's result callback,
     * which must compare against 1111 to recognise the capture.
     */
    static final int ACTIVITY_RESULT_TAKE_PHOTO_REQUEST_CODE = 1111;

    public CameraService(Context context) {
	this.context = context;
    }

    public void savePhotoDetails(String filename, String fileType) {
	FileData data = new FileData();

	int tripID = AppCache.getInstance().getAppState(context).getActiveTripId();

	LocationService locationService = new LocationService(context);

	int locationId = locationService.getLatestLocationId(tripID);


	data.setFileName(filename);
	data.setFileType(fileType);
	data.setTripId(tripID);
	data.setLocationId(locationId);
	data.setCreatedTime(new Date().getTime());

	// createdTime is the save time in epoch milliseconds, not the time the camera took the
	// picture.
	DatabaseManager.getInstance(context).getFileMasterDBHandler().createNewFile(data);

    }

    public Cursor getAllImageDetails(int tripId, int locationId, boolean isPhotoByLocations) {
	return DatabaseManager.getInstance(context).getFileMasterDBHandler().getAllFileDetails(tripId, locationId, isPhotoByLocations);
    }

    public void showCapturedPhotos(int tripId, int locationId, boolean isPhotosByLocation) {

	Intent iv = new Intent(context, ImageThumbnailActivity.class);
	iv.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	iv.putExtra("TripId", tripId);
	iv.putExtra("LocationId", locationId);
	// The extra keys "TripId", "LocationId" and "isPhotoByLocation" must match what
	// ImageThumbnailActivity reads. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward
	// and closes the activities above it.
	iv.putExtra("isPhotoByLocation", isPhotosByLocation);
	context.startActivity(iv);
    }
    
	public void startCamera(Activity activity, int tripId) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera app write the full image to this URI instead of returning
		// only a small bitmap in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, AndroidAppUtil.getImageUri(activity, tripId));

		activity.startActivityForResult(intent, ACTIVITY_RESULT_TAKE_PHOTO_REQUEST_CODE);
	}

}
