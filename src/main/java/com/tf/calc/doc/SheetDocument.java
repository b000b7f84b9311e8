package com.tf.calc.doc;

import com.tf.cvcalc.doc.Selection;
import com.tf.drawing.ShapeCollection;

/**
 * The sheet as the font and clearing commands see it.
 */
public interface SheetDocument extends com.tf.cvcalc.doc.Sheet {

	/** Returns the selected shapes. */
	ShapeCollection getSelectedShapes();

	/** Sets the font name of the selected cells. */
	void setFontName(String name);

	/** Gives the selected cells the default format back. */
	void clearFormats();

	/** Returns the selection. */
	Selection getSelection();
}
