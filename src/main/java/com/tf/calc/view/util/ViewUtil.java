package com.tf.calc.view.util;

import javax.swing.JOptionPane;
import com.tf.cvcalc.view.MessageBox;

/**
 * Helpers of the views; its message methods show boxes through {@link MessageBox}.
 */
public final class ViewUtil {

	private ViewUtil() {
	}

	/**
	 * Shows a message or the message of a bundle key; the type is a JOptionPane message type.
	 */
	public static void showMessage(String message, int type) {
		MessageBox.showMessage(message, type);
	}

	/**
	 * Asks a question with the given JOptionPane option type and returns the chosen option.
	 */
	public static int showConfirm(String message, int optionType) {
		// Asks with the question icon; the result is a JOptionPane option value such as
		// YES_OPTION.
		return MessageBox.confirm(message, optionType, JOptionPane.QUESTION_MESSAGE);
	}

	/** Returns the styler of the text of a shape or of a list of shapes; the view is the one that shows them. */
	public static com.tf.cvcalc.view.ui.text.ShapeTextStyle getShapeFormatter(Object shapes, Object view) {
		return com.tf.cvcalc.view.ui.text.ShapeTextStyle.of(shapes);
	}

	/** Returns the menu item (at any depth) of a menu bar whose action is the given one, or null. */
	public static javax.swing.JMenuItem findMenuItem(javax.swing.JMenuBar bar, javax.swing.Action action) {
		// Delegates so both helpers share one search: leaf items only, depth-first, null for a
		// null bar.
		return MenuUtils.findMenuItem(bar, action);
	}
}
