package com.tf.cvcalc.view;

import java.awt.Rectangle;

/**
 * The grid view of a sheet as a pane with its own coordinates.
 */
public interface SheetPane {

	/** Converts bounds in sheet pixels into the pane's coordinates. */
	Rectangle toViewBounds(Rectangle sheetBounds);

	/** Returns the pane's width. */
	int getWidth();

	/** Returns the pane's height. */
	int getHeight();
}
