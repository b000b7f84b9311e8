package com.tf.drawing.handler;

/**
 * Keeps the current drawing handler of a window (the concrete class is calc.view.CalcMainBean).
 */
public interface HandlerManager {

	/** Returns the current drawing handler, or null while the cells take the mouse. */
	DrawingHandler getCurrentHandler();

	/** Makes a handler current; null gives the mouse back to the cells. */
	void setCurrentHandler(DrawingHandler handler);
}
