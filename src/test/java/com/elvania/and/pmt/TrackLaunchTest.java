/*
 * Covers what the dashboard does on launch. With no active track it stays open, and with one it
 * forwards to that track's summary and finishes. Old database versions are upgraded to see app
 * state survive, and a helper released elsewhere must leave the app's connection usable. The last
 * test drives the dialog offered when a free edition is installed. Its answer is kept as a free
 * status: 0 before an answer, 1 after a confirmed uninstall, 2 after a cancelled uninstall or a
 * refusal. Once answered, later launches ask nothing.
 */
package com.elvania.and.pmt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import com.elvania.and.pmt.db.PMTAppDBUtil;
import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.tracktrail.service.TrackTrailApplicationService;
import com.elvania.and.pmt.ui.SummaryReportActivity;
import com.elvania.and.pmt.ui.TrackTrailDashboard;
import com.elvania.and.pmt.util.AppCache;
import com.elvania.pmt.tracktrail.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch; the free-status answers of the launch dialog. */
public class TrackLaunchTest extends AppTest {

	private TrackTrailDashboard launch() {
		return Robolectric.buildActivity(TrackTrailDashboard.class).setup().get();
	}

	@Test
	public void launchShowsDashboardOrActiveTrackSummary() {
		TrackTrailDashboard dashboard = launch();
		assertEquals("Start", ((Button) dashboard.findViewById(R.id.btnStartTrip)).getText().toString());
		assertNotNull(dashboard.findViewById(R.id.spotLogo).getBackground());
		// With no free edition installed, launch shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(dashboard.isFinishing());

		// Once a track is active, the next launch starts its summary with the active trip id and
		// finishes the dashboard.
		new TrackTrailApplicationService(app).handleStartTrackEvent("Morning");
		dashboard = launch();
		Intent summary = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(SummaryReportActivity.class.getName(), summary.getComponent().getClassName());
		assertEquals(AppCache.getInstance().getAppState(app).getActiveTripId(), summary.getIntExtra("TripId", 0));
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void appStateOfOldDatabasesSurvivesTheUpgrade() throws Exception {
		for (int version : new int[] {3, 6, 8}) {
			// For each old schema version, oldDatabase prepares one app state row; reading module
			// 1 and then writing a chronometer base shows the upgraded table is both read and
			// written.
			oldDatabase(version, "INSERT INTO APP_STATE_DATA (ACTIVE_MODULE) VALUES (1)");
			assertEquals(1, AppService.getAppState(app).getCurrentModule());
			new AppService().updateAppState4CurrentChronometerBaseValue(app, 5000L);
			assertEquals(5000L, AppService.getAppState(app).getCurrentChronometerBaseValue());
		}
	}

	@Test
	public void helperReleasedElsewhereLeavesTheAppsConnectionOpen() {
		AppService.getAppState(app);
		new AppService().updateAppState4ActiveModule(app, 1);
		// An anonymous subclass whose instance initializer calls releaseResources(null) on a
		// second helper; the read below must still work afterwards.
		new PMTAppDBUtil(app) {{ releaseResources(null); }};
		assertEquals(1, AppService.getAppState(app).getCurrentModule());
	}

	private int freeStatus() {
		return AppCache.getInstance().getAppState(app).getTrackTrailFreeStatus();
	}

	/** Launches, checks the question is asked and presses the button. */
	private TrackTrailDashboard answer(int button) {
		TrackTrailDashboard dashboard = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(0, freeStatus());
		dialog.getButton(button).performClick();
		idle();
		return dashboard;
	}

	@Test
	public void freeEditionInstalledAsksToUninstallAndStoresAnswer() {
		PackageInfo free = new PackageInfo();
		free.packageName = "com.elvania.pmt.tracktrailfree";
		free.applicationInfo = new ApplicationInfo();
		free.applicationInfo.packageName = free.packageName;
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		// Both the free package and a launcher entry for it are registered with the shadow package
		// manager; with these the launch shows the question.
		packages.installPackage(free);
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = free.packageName;
		main.activityInfo.name = free.packageName + ".Main";
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(free.packageName), main);

		TrackTrailDashboard dashboard = answer(DialogInterface.BUTTON_POSITIVE);
		// Yes starts ACTION_DELETE for the free package for a result; the status stays 0 until
		// that result arrives.
		Intent uninstall = shadowOf(dashboard).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.elvania.pmt.tracktrailfree", uninstall.getDataString());
		assertEquals(0, freeStatus());
		shadowOf(dashboard).receiveResult(uninstall, Activity.RESULT_OK, null);
		// A successful uninstall stores 1.
		assertEquals(1, freeStatus());

		// Resetting to 0 makes the next launch ask again.
		new AppService().updateAppState4TrackTrailFreeStatus(app, 0);
		dashboard = answer(DialogInterface.BUTTON_POSITIVE);
		shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled uninstall stores 2.
		assertEquals(2, freeStatus());

		new AppService().updateAppState4TrackTrailFreeStatus(app, 0);
		dashboard = answer(DialogInterface.BUTTON_NEGATIVE);
		// No starts no uninstall and stores 2 at once.
		assertNull(shadowOf(dashboard).getNextStartedActivityForResult());
		assertEquals(2, freeStatus());
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		launch();
		// Another launch opens no new dialog: the latest one is still the one already answered.
		assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
	}
}
