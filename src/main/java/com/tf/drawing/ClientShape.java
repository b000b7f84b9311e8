package com.tf.drawing;

import java.util.Map;

/**
 * A shape as the fill command sees it; an alias of DrawingShape.
 */
public interface ClientShape {

	/** Attribute key of the fill (a FillFormat). */
	String FILL_FORMAT = "fillFormat";

	/** Returns the fill, or null when the shape has none. */
	FillFormat getFillFormat();

	/** Sets attributes (key to value), remembering the values they replace for the shape edit. */
	void setAttributes(Map attributes);
}
