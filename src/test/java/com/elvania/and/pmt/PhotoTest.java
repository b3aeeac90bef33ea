/*
 * Tests of photo capture, the thumbnail grid and the full-image viewer. Native graphics give real
 * bitmaps, so JPEG files can be written and decoded at real sizes. A test media provider under the
 * "media" authority records the path passed to call() and answers a fixed content uri; that shows
 * where the camera output file was placed and which file a grid tap scanned. image() writes a JPEG
 * and, for a trip, a file row with a 100x100 thumbnail; grid() opens the thumbnail screen with the
 * trip, location and filter extras.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.internal.os.BackgroundThread;
import com.elvania.and.common.util.AndroidAppUtil;
import com.elvania.and.pmt.db.DatabaseManager;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.ui.AppSettingActivity;
import com.elvania.and.pmt.ui.ImageThumbnailActivity;
import com.elvania.and.pmt.ui.ImageViewerFragmentActivity;
import com.elvania.and.pmt.ui.NavigationActivity;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.ui.TripHistoryActivity;
import com.elvania.and.pmt.vo.FileData;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static com.elvania.and.pmt.MapReportTest.T;
import static com.elvania.and.pmt.MapReportTest.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native mode lets Bitmap compress and decode real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTest {

	/** The media provider the scanner asks; answers a content uri for the scanned path. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * The last argument any call() received; it is static, so setUp clears it for each test.
		 */
		static String scanned;
		/**
		 * Whatever the method, it keeps the argument and answers a bundle whose EXTRA_STREAM is
		 * the same content uri, ending in 7.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/7"));
			return out;
		}
		/**
		 * Returning true lets the provider be created and used.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppService.getAppConfigs(app);
		// Registers the provider under the "media" authority, where the scanner's calls land.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		MediaProvider.scanned = null;
	}

	/** Writes a width x height image file; with a trip, stores it as that trip's photo at the location. */
	private void image(String path, int width, int height, int tripId, int locationId) throws Exception {
		// Makes the folders the photo and thumbnail paths need.
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			// A blank bitmap compressed as JPEG at quality 90, so the file decodes to exactly
			// width x height.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// A trip id of 0 writes only the file, and thumbnails are written that way, which ends the
		// recursion.
		if (tripId != 0) {
			FileData photo = new FileData();
			photo.setFileName(new File(path).getName());
			photo.setTripId(tripId);
			photo.setLocationId(locationId);
			DatabaseManager.getInstance(app).getFileMasterDBHandler().createNewFile(photo);
			// Every stored photo gets a 100x100 thumbnail at the path the app reads thumbnails
			// from.
			image(AndroidAppUtil.getImageThumbnailNamePath(photo.getFileName(), tripId), 100, 100, 0, 0);
		}
	}

	private ImageThumbnailActivity grid(int tripId, int locationId, boolean byLocation) {
		return Robolectric.buildActivity(ImageThumbnailActivity.class, new Intent(app, ImageThumbnailActivity.class)
				.putExtra("TripId", tripId).putExtra("LocationId", locationId).putExtra("isPhotoByLocation", byLocation)).setup().get();
	}

	private static Bitmap bitmap(ImageView view) {
		// The cast fails if the view's drawable is not a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void summaryCameraStoresPhotoOfActiveTrackWithThumbnail() throws Exception {
		// An open trip with two fixes, so a new photo belongs to it.
		int trip = trip(T, 0, 10, 20, 0, T + 1000, 1, 11, 21, 0, T + 2000, 1);
		Activity summary = Robolectric.buildActivity(SummaryReportActivity.class,
				new Intent(app, SummaryReportActivity.class).putExtra("TripId", trip)).setup().get();
		summary.findViewById(R.id.btnOpenCamera).performClick();
		Intent camera = shadowOf(summary).getNextStartedActivityForResult().intent;
		// The camera is started for a result with the image-capture action.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the platform has the media provider turn the output file into the uri the camera gets
		File photo = new File(MediaProvider.scanned);
		// The camera's output file lies in the trip's photo folder.
		assertEquals(AndroidAppUtil.getPhotoFolderPath(trip), photo.getParent());

		// A cancelled result stores no file row.
		shadowOf(summary).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(0, DatabaseManager.getInstance(app).getFileMasterDBHandler().getAllFileDetails(trip, 0, false).getCount());

		// The file is written where the camera would write it before the OK result arrives.
		image(photo.getPath(), 400, 300, 0, 0);
		shadowOf(summary).receiveResult(camera, Activity.RESULT_OK, null);
		// The row is found under location id 2, the trip's second and latest fix, with the photo's
		// file name in column 1.
		Cursor row = DatabaseManager.getInstance(app).getFileMasterDBHandler().getAllFileDetails(trip, 2, true);
		assertEquals(1, row.getCount());
		assertEquals(photo.getName(), row.getString(1));
		Bitmap thumbnail = BitmapFactory.decodeFile(AndroidAppUtil.getImageThumbnailNamePath(photo.getName(), trip));
		// A 400x300 photo gets a 100x100 thumbnail.
		assertEquals(100, thumbnail.getWidth());
		assertEquals(100, thumbnail.getHeight());
	}

	@Test
	public void photoFromMenuOfOtherScreensGoesToActiveTrack() throws Exception {
		int trip = trip(T, 0, 10, 20, 0, T + 1000, 1);
		// Take-photo from each of these menus must put the photo in the active trip's folder.
		Class<?>[] screens = {TripHistoryActivity.class, AppSettingActivity.class, NavigationActivity.class};
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			shadowOf(activity).clickMenuItem(R.id.menu_takePhoto);
			Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
			File photo = new File(MediaProvider.scanned);
			assertEquals(screen.getSimpleName(), AndroidAppUtil.getPhotoFolderPath(trip), photo.getParent());
			image(photo.getPath(), 200, 200, 0, 0);
			shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
			// The delete proves a thumbnail was made for the active trip and clears it before the
			// next screen.
			assertTrue(screen.getSimpleName(), new File(AndroidAppUtil.getImageThumbnailNamePath(photo.getName(), trip)).delete());
		}
		// Three rows, all under location 1, the only fix of the trip.
		assertEquals(3, DatabaseManager.getInstance(app).getFileMasterDBHandler().getAllFileDetails(trip, 1, true).getCount());
	}

	@Test
	public void gridShowsTrackPhotosTapScansAndViewerPages() throws Exception {
		// An ended trip with two photos: a.jpg 400x300 at location 1 and b.jpg 800x600 at location
		// 2.
		int trip = trip(T, T + 10_000, 10, 20, 0, T + 1000, 1, 11, 21, 0, T + 2000, 1);
		String folder = AndroidAppUtil.getPhotoFolderPath(trip);
		image(folder + "/a.jpg", 400, 300, trip, 1);
		image(folder + "/b.jpg", 800, 600, trip, 2);

		ImageThumbnailActivity activity = grid(trip, 0, false);
		GridView gridView = activity.findViewById(R.id.gridViewTrackPhoto);
		// Three columns and one cell per photo.
		assertEquals(3, gridView.getNumColumns());
		assertEquals(2, gridView.getAdapter().getCount());
		// Tapping cell 1 scans b.jpg on the background thread; running that looper delivers the
		// scan, which records the canonical path.
		gridView.performItemClick(null, 1, 1);
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();
		assertEquals(new File(folder + "/b.jpg").getCanonicalPath(), MediaProvider.scanned);
		// The viewer intent carries the uri the provider answered.
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("content://media/external/images/media/7", viewer.getDataString());

		// Filtering by location 2 leaves only b.jpg.
		assertEquals(1, ((GridView) grid(trip, 2, true).findViewById(R.id.gridViewTrackPhoto)).getAdapter().getCount());

		// Opens the pager on image 1 of the trip's two photos.
		activity.navigateToImageViewer(trip, 1);
		ImageViewerFragmentActivity pages = Robolectric.buildActivity(ImageViewerFragmentActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ViewPager pager = pages.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		for (int page = 0; page < 2; page++) {
			// The tag format FragmentPagerAdapter gives its pages, with the pager id and the page
			// position.
			ImageView image = pages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page)
					.getView().findViewById(R.id.imageViewFullImage);
			// Full images decode at half width: 400 becomes 200, 800 becomes 400.
			assertEquals(200 * (page + 1), bitmap(image).getWidth());
		}
	}

	@Test
	public void photoWhoseFileWasDeletedGivesNoImage() throws Exception {
		// No fixes are needed; the trip only owns the photo row.
		int trip = trip(T, T + 10_000);
		String path = AndroidAppUtil.getPhotoFolderPath(trip) + "/gone.jpg";
		image(path, 400, 300, trip, 1);
		assertTrue(new File(path).delete());
		// The row still exists after its file is deleted, and the read gives null.
		assertNull(AndroidAppUtil.getBitmapFromSDCard("gone.jpg", grid(trip, 0, false), trip));
	}

	@Test
	public void gridWithoutPhotosClosesWithToast() {
		ImageThumbnailActivity activity = grid(trip(T, T + 10_000), 0, false);
		// With no photos the screen toasts and finishes itself.
		assertEquals("Track photos not available", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void thumbnailsDecodeHalvedWhileBothSidesStayAtLeastTheCell() throws Exception {
		int trip = trip(T, T + 10_000);
		// Rows of thumbnail width, height and expected cell bitmap size, against a 96-pixel
		// column. The size is halved while both halves stay at least 96: 400x300 becomes 200x150
		// because 100x75 would be too short; 1000x1000 becomes 500, 250 and then 125; 100x100 and
		// 1000x150 stay as they are, since one half would drop below 96.
		int[][] sizes = {{100, 100, 100, 100}, {400, 300, 200, 150}, {1000, 1000, 125, 125}, {1000, 150, 1000, 150}};
		for (int[] size : sizes) {
			String name = size[0] + "x" + size[1] + ".jpg";
			// The photo itself is 1x1; only the thumbnail written next decides the cell size.
			image(AndroidAppUtil.getPhotoFolderPath(trip) + "/" + name, 1, 1, trip, 1);
			// Overwrites the 100x100 thumbnail image() just made with the size under test.
			image(AndroidAppUtil.getImageThumbnailNamePath(name, trip), size[0], size[1], 0, 0);
		}
		GridView gridView = grid(trip, 0, false).findViewById(R.id.gridViewTrackPhoto);
		assertEquals(96, gridView.getColumnWidth());
		for (int i = 0; i < sizes.length; i++) {
			// A null convert view makes the adapter build and decode a fresh cell.
			Bitmap cell = bitmap((ImageView) gridView.getAdapter().getView(i, null, gridView));
			assertEquals(sizes[i][2], cell.getWidth());
			assertEquals(sizes[i][3], cell.getHeight());
		}
	}

	@Test
	public void drawnCellsCloseTheirThumbnailFiles() throws Exception {
		int trip = trip(T, T + 10_000);
		image(AndroidAppUtil.getPhotoFolderPath(trip) + "/a.jpg", 400, 300, trip, 1);
		GridView gridView = grid(trip, 0, false).findViewById(R.id.gridViewTrackPhoto);
		// each drawn cell reads its thumbnail file twice; the files must not stay open
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			gridView.getAdapter().getView(0, null, gridView);
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}

	@Test
	public void leavingBeforeTheScanEndsReleasesTheScanner() throws Exception {
		int trip = trip(T, T + 10_000);
		image(AndroidAppUtil.getPhotoFolderPath(trip) + "/a.jpg", 400, 300, trip, 1);
		ActivityController<ImageThumbnailActivity> screen = Robolectric.buildActivity(ImageThumbnailActivity.class,
				new Intent(app, ImageThumbnailActivity.class).putExtra("TripId", trip)).setup();
		// The scanner connection is private, so it is read by reflection to check its state after
		// the screen is gone.
		Field field = ImageThumbnailActivity.class.getDeclaredField("mediaScannerConnection");
		field.setAccessible(true);
		MediaScannerConnection scanner = (MediaScannerConnection) field.get(screen.get());
		// the scan waits on the background thread until the screen is gone
		shadowOf(BackgroundThread.getHandler().getLooper()).pause();
		((GridView) screen.get().findViewById(R.id.gridViewTrackPhoto)).performItemClick(null, 0, 0);
		// The screen is destroyed while the scan is still held on the paused background looper.
		screen.pause().stop().destroy();
		shadowOf(BackgroundThread.getHandler().getLooper()).unPause();
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();
		// the platform logs what the late callback throws (apps that target 30 or later crash)
		assertTrue(ShadowLog.getLogsForTag("MediaScannerConnection").stream().allMatch(log -> log.throwable == null));
		// The screen's scanner must be disconnected once the late scan has run.
		assertFalse(scanner.isConnected());
	}
}
