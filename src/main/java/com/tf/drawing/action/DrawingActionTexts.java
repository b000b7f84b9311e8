package com.tf.drawing.action;

import com.tf.calc.doc.CalcResources;

/**
 * The menu texts and mnemonics of the drawing actions, read from {@link CalcResources} under
 * {@code DRAWING_TEXT_} and {@code DRAWING_MNEMONIC_} plus the action name.
 */
public final class DrawingActionTexts {

	private DrawingActionTexts() {
	}

	/**
	 * Returns the menu text of the drawing action.
	 */
	public static String getText(String name) {
		return CalcResources.getString("DRAWING_TEXT_" + name);
	}

	/**
	 * Returns the mnemonic character of the drawing action.
	 */
	public static int getMnemonic(String name) {
		// Only the first character of the value is used. An empty value throws
		// StringIndexOutOfBoundsException.
		return CalcResources.getString("DRAWING_MNEMONIC_" + name).charAt(0);
	}
}
