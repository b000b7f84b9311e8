package com.tf.cvcalc.view.ui.text;

import javax.swing.text.JTextComponent;

/**
 * The text editor of a shape (its shape property ShapeKeys.TEXT_HANDLER while it edits); an alias of
 * {@link com.tf.drawing.TextView}.
 */
public interface ShapeTextHandler {

	/** Returns the text component that edits the shape's text. */
	JTextComponent getTextComponent();
}
