package com.tf.cvcalc.view.chart;

/**
 * A chart's tooltip view as a selection (marker: a selected chart part that is not a shape of its own).
 */
public interface ShapeChartTooltipView {
}
