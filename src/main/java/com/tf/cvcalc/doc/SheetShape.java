package com.tf.cvcalc.doc;

/**
 * A shape on a sheet, as the popup menu sees it (the concrete class is drawing.DrawingShape).
 */
public interface SheetShape {

	/** Returns the data of a form control, or null for other shapes. */
	ControlData getClientData();
}
