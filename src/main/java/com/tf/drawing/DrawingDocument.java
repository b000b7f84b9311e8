package com.tf.drawing;

/**
 * A sheet as a holder of shapes (the concrete class is calc.doc.CalcSheet).
 */
public interface DrawingDocument {

	/** Returns the sheet's shapes. */
	ShapeCollection getShapeList();

	/** Returns the sheet's drawing context. */
	DrawingInfo getDrawingContext();
}
