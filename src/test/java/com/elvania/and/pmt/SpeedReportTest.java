/*
 * Opens the speed report for trips built with MapReportTest.trip and reads the chart's dataset and
 * renderer from the activity's private fields by reflection. The speed and altitude series are
 * then checked point by point. The first test uses km/hr and checks the title and axis. The second
 * checks the conversion to miles/hr. The third checks that a trip without moving locations ends
 * the activity with a toast instead of a chart.
 */
package com.elvania.and.pmt;

import android.content.Intent;
import android.widget.LinearLayout;

import com.elvania.and.pmt.service.AppService;
import com.elvania.and.pmt.ui.SpeedReportActivity;
import com.elvania.pmt.tracktrail.ui.R;

import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.elvania.and.pmt.MapReportTest.T;
import static com.elvania.and.pmt.MapReportTest.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpeedReportTest extends AppTest {

	private SpeedReportActivity activity;

	@Before
	public void setUp() {
		// The report's AsyncTask background work runs inline, so the chart fields are filled by
		// the time setup() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppService.getAppConfigs(app);
	}

	/** Opens the report of the trip; returns the chart's dataset and renderer. */
	private Object[] report(int tripId) throws Exception {
		activity = Robolectric.buildActivity(SpeedReportActivity.class,
				new Intent(app, SpeedReportActivity.class).putExtra("TripId", tripId)).setup().get();
		Object[] chart = new Object[2];
		for (int i = 0; i < 2; i++) {
			// Index 0 reads "dataset" and index 1 "multiRenderer"; if a name does not match a
			// declared field, getDeclaredField throws NoSuchFieldException.
			Field field = SpeedReportActivity.class.getDeclaredField(i == 0 ? "dataset" : "multiRenderer");
			field.setAccessible(true);
			chart[i] = field.get(activity);
		}
		return chart;
	}

	/**
	 * xy holds x,y pairs in turn, so three pairs demand exactly three points; x must match
	 * exactly, y within 1e-4.
	 */
	private static void assertSeries(TimeSeries series, double... xy) {
		assertEquals(xy.length / 2, series.getItemCount());
		for (int i = 0; i < xy.length; i += 2) {
			assertEquals(xy[i], series.getX(i / 2), 0);
			assertEquals(xy[i + 1], series.getY(i / 2), 1e-4);
		}
	}

	@Test
	public void chartsBucketedSpeedAndAltitude() throws Exception {
		// KMHR turns speeds into km/hr, m/s times 3.6, so a top speed of 40 reads 144.
		AppService.changeSpeedReportUnit_Setting(app, "KMHR");
		// equal times stay in one bucket; a later time closes it; the top speed is added as it is;
		// the trailing fix that opens a bucket is left out; fixes with speed 0 are not charted
		int trip = trip(T, T + 10_000, 0, 0, 100, T + 1000, 10, 0, 0, 100, T + 1000, 20, 0, 0, 400, T + 2000, 30,
				0, 0, 600, T + 3000, 40, 0, 0, 50, T + 4000, 2, 0, 0, 10, T + 5000, 1, 0, 0, 9000, T + 6000, 0);
		Object[] chart = report(trip);
		XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) chart[0];
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) chart[1];

		assertEquals("Speed", dataset.getSeriesAt(0).getTitle());
		// Altitude values are metres times 3.2808 divided by 1000, e.g. 200 gives 0.65616.
		assertSeries(dataset.getSeriesAt(0), T + 1333, 72, T + 3000, 144, T + 3500, 75.6);
		// altitudes 200, 600, 325 in ft/1000, none below the zero axis
		assertSeries(dataset.getSeriesAt(1), T + 1333, 0.65616, T + 3000, 1.96848, T + 3500, 1.06626);
		// Only the start and end of the title are checked, leaving the average's digits free;
		// 1968.48 ft is 600 m times 3.2808.
		assertTrue(renderer.getChartTitle(), renderer.getChartTitle().startsWith("Max/Avg 144/"));
		assertTrue(renderer.getChartTitle(), renderer.getChartTitle().endsWith("km/hr.Elavation 1968.48 ft"));
		// The Y axis ends at the top speed.
		assertEquals(144, renderer.getYAxisMax(), 1e-3);
		LinearLayout layout = activity.findViewById(R.id.linearLayoutReport);
		// The chart view is added as the report layout's last child.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof GraphicalView);
	}

	@Test
	public void chartsSpeedAndAltitudeInMph() throws Exception {
		Object[] chart = report(trip(T, T + 10_000, 0, 0, 0, T + 1000, 1, 0, 0, 400, T + 2000, 3));
		// Miles/hr is m/s times about 2.23694: an average of 2 gives 4.473871, and 3 gives
		// 6.710807.
		assertSeries(((XYMultipleSeriesDataset) chart[0]).getSeriesAt(0), T + 1500, 4.473871, T + 2000, 6.710807);
		// altitudes 200 and 400 in ft/1000
		assertSeries(((XYMultipleSeriesDataset) chart[0]).getSeriesAt(1), T + 1500, 0.65616, T + 2000, 1.31232);
		assertTrue(((XYMultipleSeriesRenderer) chart[1]).getChartTitle().contains("miles/hr"));
	}

	@Test
	public void tripWithoutMovingFixesHasNoReport() throws Exception {
		report(trip(T, T + 10_000, 0, 0, 100, T + 1000, 0));
		// Only zero speeds means nothing to chart: a toast, and the activity finishes itself.
		assertEquals("Speed report not available", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
