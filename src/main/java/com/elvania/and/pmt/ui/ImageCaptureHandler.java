/*
 * Handles the result of a photo capture. Once the camera activity reports success, it records the
 * photo named in the shared app state, then writes a small JPEG thumbnail of it off the main
 * thread. The owning activity must forward its onActivityResult calls here for any of this to run.
 */
package com.elvania.and.pmt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.common.util.AppLoggingUtility;
import com.elvania.and.pmt.service.CameraService;
import com.elvania.and.pmt.util.AndroidAppConstants;
import com.elvania.and.pmt.util.AppCache;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCaptureHandler  implements AndroidAppConstants{
	
    final static int ACTIVITY_RESULT_TAKE_PHOTO_REQUEST_CODE = 1111;
    Context context;
	Activity activity;
	int tripId = 0;
	
	public ImageCaptureHandler(Context context,Activity activity, int tripId) {
		super();
		this.context = context;
		this.activity = activity;
		this.tripId = AppCache.getInstance().getAppState(context).getActiveTripId(); // the photo's row is the active trip's
	}


	/*called from on result method of calling activity*/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only results with this request code and RESULT_OK are handled; cancelled captures and
		// other requests pass through untouched.
		if (requestCode == ACTIVITY_RESULT_TAKE_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String photoName = AppCache.getInstance().getAppState(context).getCurrentPhotoName();
            if(photoName != null) {
            	CameraService cameraService = new CameraService(context);
            	cameraService.savePhotoDetails(photoName, "IMAGE");
            }
    		createImageThumbnail(photoName);
        }
	}

	private void createImageThumbnail(final String photoName) {
		// Decoding and compressing run in doInBackground so the UI thread is not blocked; nothing
		// is done on completion.
		AsyncTask<Void, Void, Void> createImageThumbnail = new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				try {
					System.gc();
					String imageName = AndroidAppUtil.getPhotoFolderPath(tripId)+"/"+photoName;
					// The full photo in the trip's folder is read and scaled to fit 100 by 100. It
					// is then written as a JPEG at quality 80 to the thumbnail path, which the
					// thumbnail grid later decodes.
					Bitmap bmThumbnail = AndroidAppUtil.getBitmapThumbnailImage(imageName, 100, 100);
					File imageFile = new File(AndroidAppUtil.getImageThumbnailNamePath(photoName, tripId));
					try (FileOutputStream fileOutPutStream = new FileOutputStream(imageFile)) {
						bmThumbnail.compress(Bitmap.CompressFormat.JPEG, 80, fileOutPutStream);
					}
				} catch (Exception e) {
					// Any failure, such as an unreadable photo, is only logged, so the photo
					// details saved earlier remain but there is no thumbnail.
					AppLoggingUtility.logError(context, e.getMessage());
				}
				return null;
			}
		};
		createImageThumbnail.execute();
	}
}
