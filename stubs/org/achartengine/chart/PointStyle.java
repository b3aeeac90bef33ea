// Stand-in, in this project, for AChartEngine's point styles: a dot at each point.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * AChartEngine also has CIRCLE, SQUARE and other styles.
	 */
	POINT
}
