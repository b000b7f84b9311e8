package com.tf.cvcalc.view.ui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * The in-cell styled text pane, as the styling commands see it.
 */
public interface CalcTextPane {

	/** Returns the attributes the next typed text gets. */
	MutableAttributeSet getInputAttributes();

	/** Applies attributes to the selected text (or the input attributes); replace drops the old ones first. */
	void setCharacterAttributes(AttributeSet a, boolean replace);
}
