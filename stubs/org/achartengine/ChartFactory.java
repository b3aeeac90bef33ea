// Stand-in, in this project, for the AChartEngine charting library (not served by any registry): the time chart view.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/** format is a SimpleDateFormat pattern for the time labels. */
	public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String format) {
		// Unlike AChartEngine, nothing here checks that the dataset and the renderer hold the same
		// number of series.
		return new GraphicalView(context, dataset, renderer, format);
	}
}
