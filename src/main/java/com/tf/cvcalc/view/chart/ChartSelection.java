package com.tf.cvcalc.view.chart;

/**
 * A chart as the window's selection (the concrete class is cvcalc.doc.ChartObject).
 */
public interface ChartSelection {
}
