package com.tf.cvcalc.view;

/**
 * The view of a chart or other graphic element, as the chart edit sees it (the concrete class is drawing.ShapeView).
 */
public interface GraphicElementView {

	/** Starts editing the element (a chart opens its chart dialog). */
	void startEdit();
}
