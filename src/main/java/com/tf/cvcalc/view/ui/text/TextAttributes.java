package com.tf.cvcalc.view.ui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The italic state of the selected shapes' text, plus strike-through helpers for editor attributes.
 */
public interface TextAttributes {

	/** Tells whether the attributes strike the text through. */
	static boolean isStrikeThrough(AttributeSet a) {
		// As a static interface method it is called as TextAttributes.isStrikeThrough.
		// Implementing classes do not inherit it.
		return StyleConstants.isStrikeThrough(a);
	}

	/** Sets strike-through. */
	static void setStrikeThrough(MutableAttributeSet a, boolean b) {
		// As a static interface method it is called through the interface name, not through an
		// implementing class.
		StyleConstants.setStrikeThrough(a, b);
	}

	/** Tells whether the text is italic. */
	boolean isItalic();

	/** Sets italic on the text. */
	void setItalic(boolean b);
}
