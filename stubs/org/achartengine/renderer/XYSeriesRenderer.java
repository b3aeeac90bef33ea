// Stand-in, in this project, for AChartEngine's look of one series; XYMultipleSeriesRenderer draws with it.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Holds settings only; the point style starts null here, unlike AChartEngine, where it starts as
 * POINT.
 */
public class XYSeriesRenderer {

	int color = Color.BLUE;
	PointStyle pointStyle;
	boolean fillPoints;
	float lineWidth = 1;
	boolean fillBelowLine;
	int fillBelowLineColor = Color.TRANSPARENT;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setFillBelowLine(boolean fillBelowLine) {
		this.fillBelowLine = fillBelowLine;
	}

	public void setFillBelowLineColor(int fillBelowLineColor) {
		this.fillBelowLineColor = fillBelowLineColor;
	}
}
