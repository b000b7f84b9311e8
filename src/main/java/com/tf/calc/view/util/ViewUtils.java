package com.tf.calc.view.util;

import com.tf.cvcalc.view.MessageBox;

/**
 * Helpers of the views; its message methods show boxes through {@link MessageBox}.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Shows a message or the message of a bundle key; the type is a JOptionPane message type.
	 */
	public static void showMessage(String message, int type) {
		MessageBox.showMessage(message, type);
	}

	/** Returns the styler of the text of a shape or of a list of shapes; the view is the one that shows them. */
	public static com.tf.cvcalc.view.ui.text.ShapeTextStyle getTextBody(Object shapes, Object view) {
		// Only the shapes reach ShapeTextStyle.of; the view argument does not change the result.
		return com.tf.cvcalc.view.ui.text.ShapeTextStyle.of(shapes);
	}
}
