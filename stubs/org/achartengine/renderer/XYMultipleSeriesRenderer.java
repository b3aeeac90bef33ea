// Stand-in, in this project, for AChartEngine's chart settings; it also draws the time chart on a Canvas:
// title, axes with value and time labels, optional grid, each series as a line (filled below where asked), legend.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XYMultipleSeriesRenderer {

	private static final int X_LABELS = 5;
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private String chartTitle = "";
	private String xTitle = "";
	private String yTitle = "";
	private float chartTitleTextSize = 15;
	private float axisTitleTextSize = 12;
	private float legendTextSize = 12;
	private float labelsTextSize = 10;
	private double yAxisMin = Double.NaN;
	private double yAxisMax = Double.NaN;
	private int yLabels = 5;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private int labelsColor = Color.LTGRAY;
	private int axesColor = Color.LTGRAY;
	private int marginsColor = Color.TRANSPARENT;
	private boolean showLegend = true;
	private int legendHeight;
	private boolean showGrid;
	private boolean zoomButtonsVisible = true;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	/** How many steps the Y axis is labelled in. */
	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** This chart has one Y axis, so the axis index is not kept. */
	public void setYLabelsColor(int axis, int color) {
		yLabelsColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public void setLegendHeight(int legendHeight) {
		this.legendHeight = legendHeight;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	/** No zoom buttons are drawn here. */
	public void setZoomButtonsVisible(boolean visible) {
		zoomButtonsVisible = visible;
	}

	/** Used by GraphicalView; timeFormat is a SimpleDateFormat pattern for the time labels. */
	public void drawTimeChart(Canvas canvas, int width, int height, XYMultipleSeriesDataset dataset, String timeFormat) {
		float legendBand = showLegend ? Math.max(legendHeight, legendTextSize * 2) : 0;
		// The margins here are worked out from the text sizes, whereas AChartEngine takes them
		// from its settable margins.
		float left = axisTitleTextSize * 1.5f + labelsTextSize * 3.5f;
		float top = chartTitleTextSize * 2;
		float right = width - 20;
		float bottom = height - legendBand - labelsTextSize * 1.8f - axisTitleTextSize * 1.6f;
		if (right <= left || bottom <= top) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(marginsColor);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);

		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		boolean hasPoints = minX <= maxX;
		if (!Double.isNaN(yAxisMin) || !hasPoints) {
			minY = Double.isNaN(yAxisMin) ? 0 : yAxisMin;
		}
		if (!Double.isNaN(yAxisMax) || !hasPoints) {
			maxY = Double.isNaN(yAxisMax) ? minY + 1 : yAxisMax;
		}
		if (maxY <= minY) {
			maxY = minY + 1;
		}
		if (maxX <= minX) {
			maxX = minX + 1;
		}
		double xScale = (right - left) / (maxX - minX);
		double yScale = (bottom - top) / (maxY - minY);

		paint.setTextSize(labelsTextSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		DecimalFormat valueFormat = new DecimalFormat("0.#");
		for (int i = 0; i <= yLabels && yLabels > 0; i++) {
			double value = minY + (maxY - minY) * i / yLabels;
			float y = (float) (bottom - (value - minY) * yScale);
			if (showGrid) {
				// The grid here is always light grey, whereas AChartEngine lets setGridColor
				// choose it.
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(yLabelsColor);
			canvas.drawText(valueFormat.format(value), left - 4, y + labelsTextSize / 3, paint);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
		for (int i = 0; i <= X_LABELS && hasPoints; i++) {
			double time = minX + (maxX - minX) * i / X_LABELS;
			float x = (float) (left + (time - minX) * xScale);
			if (showGrid) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			paint.setColor(xLabelsColor);
			canvas.drawText(dateFormat.format(new Date((long) time)), x, bottom + labelsTextSize * 1.3f, paint);
		}
		paint.setColor(axesColor);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int s = 0; s < dataset.getSeriesCount() && s < seriesRenderers.size(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer renderer = seriesRenderers.get(s);
			if (series.getItemCount() == 0) {
				continue;
			}
			Path line = new Path();
			Path area = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - minX) * xScale);
				float y = (float) (bottom - (series.getY(i) - minY) * yScale);
				if (i == 0) {
					line.moveTo(x, y);
					area.moveTo(x, bottom);
				} else {
					line.lineTo(x, y);
				}
				area.lineTo(x, y);
				if (i == series.getItemCount() - 1) {
					area.lineTo(x, bottom);
				}
			}
			if (renderer.fillBelowLine) {
				area.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(renderer.fillBelowLineColor);
				canvas.drawPath(area, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(renderer.lineWidth);
			paint.setColor(renderer.color);
			canvas.drawPath(line, paint);
			// Any style gives a circle of radius lineWidth here, whereas AChartEngine draws each
			// style in its own shape.
			if (renderer.pointStyle != null) {
				paint.setStyle(renderer.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
				for (int i = 0; i < series.getItemCount(); i++) {
					canvas.drawCircle((float) (left + (series.getX(i) - minX) * xScale), (float) (bottom - (series.getY(i) - minY) * yScale), renderer.lineWidth, paint);
				}
			}
		}
		canvas.restore();

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(labelsColor);
		paint.setTextSize(chartTitleTextSize);
		canvas.drawText(chartTitle, width / 2f, chartTitleTextSize * 1.4f, paint);
		paint.setTextSize(axisTitleTextSize);
		canvas.drawText(xTitle, (left + right) / 2, bottom + labelsTextSize * 1.8f + axisTitleTextSize * 1.2f, paint);
		canvas.save();
		canvas.rotate(-90, axisTitleTextSize, (top + bottom) / 2);
		canvas.drawText(yTitle, axisTitleTextSize, (top + bottom) / 2, paint);
		canvas.restore();

		if (showLegend) {
			paint.setTextSize(legendTextSize);
			paint.setTextAlign(Paint.Align.LEFT);
			float x = left;
			float y = height - legendBand / 2 + legendTextSize / 3;
			for (int s = 0; s < dataset.getSeriesCount() && s < seriesRenderers.size(); s++) {
				XYSeriesRenderer renderer = seriesRenderers.get(s);
				paint.setColor(renderer.color);
				paint.setStrokeWidth(Math.max(renderer.lineWidth, 2));
				canvas.drawLine(x, y - legendTextSize / 3, x + 30, y - legendTextSize / 3, paint);
				paint.setColor(labelsColor);
				canvas.drawText(dataset.getSeriesAt(s).getTitle(), x + 36, y, paint);
				x += 60 + paint.measureText(dataset.getSeriesAt(s).getTitle());
			}
		}
	}
}
