// Stand-in, in this project, for AChartEngine's chart view: a plain View that has the renderer draw the dataset.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final String format;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String format) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.format = format;
	}

	/**
	 * Unlike AChartEngine's view, this one has no touch pan or zoom and no zoom buttons.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		renderer.drawTimeChart(canvas, getWidth(), getHeight(), dataset, format);
	}
}
