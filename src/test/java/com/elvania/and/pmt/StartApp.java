/*
 * Finds the activity the manifest declares for MAIN with LAUNCHER through the package manager and
 * starts it under Robolectric with native graphics. It prints every visible text on the screen and
 * saves a PNG of the decor view. Unlike the other tests it does not extend AppTest, so it runs on
 * RobolectricTestRunner with the app as the manifest sets it up. The only assertion is that the
 * start-trip button exists.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;

/**
 * Starts the app as its launcher does: the activity the manifest names for MAIN/LAUNCHER, in
 * Robolectric. Prints the texts on its screen and writes a screenshot to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws IndexOutOfBoundsException when no launcher activity is declared; with
		// several, the first match is used.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setClassName makes the intent explicit, so the activity receives the launch intent it
		// would get from a launcher.
		Activity activity = Robolectric.buildActivity(type, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();

		System.out.println("Started " + type.getName() + ": " + activity.getTitle());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// NATIVE graphics mode makes draw produce real pixels; createBitmap throws
		// IllegalArgumentException if layout left the decor view with zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screenshots/" + type.getSimpleName() + ".png");
		// Creates target/screenshots relative to the working directory when absent; the result of
		// mkdirs is not checked, and a failure surfaces when the stream opens.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		assertNotNull(activity.findViewById(com.elvania.pmt.tracktrail.ui.R.id.btnStartTrip));
	}

	/**
	 * Depth-first walk: a shown TextView, which includes buttons, is printed and not entered
	 * further, a ViewGroup's children are visited in order, and text views that are not shown
	 * print nothing.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
