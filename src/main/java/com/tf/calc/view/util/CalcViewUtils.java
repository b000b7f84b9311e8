package com.tf.calc.view.util;

import javax.swing.JOptionPane;
import com.tf.cvcalc.view.MessageBox;

/**
 * Helpers of the views; its message methods show boxes through {@link MessageBox}.
 */
public final class CalcViewUtils {

	private CalcViewUtils() {
	}

	/**
	 * Shows a message or the message of a bundle key; the type is a JOptionPane message type.
	 */
	public static void showMessage(String message, int type) {
		MessageBox.showMessage(message, type);
	}

	/**
	 * Shows the message of a bundle key.
	 */
	public static void showResourceMessage(String key, int type) {
		MessageBox.showMessage(key, type);
	}

	/**
	 * Asks the question of a bundle key with the given JOptionPane option type and returns the chosen option.
	 */
	public static int confirmResource(String key, int optionType) {
		// Always uses the warning icon; askResource lets the caller pick the message type.
		return MessageBox.confirm(key, optionType, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Asks the question of a bundle key with the given JOptionPane option and message types and returns the chosen option.
	 */
	public static int askResource(String key, int optionType, int messageType) {
		return MessageBox.confirm(key, optionType, messageType);
	}

	/**
	 * Tells whether a book's path cannot be saved to in place: a book never saved (no directory) or a file type
	 * the program only exports (PDF).
	 */
	public static boolean requiresSaveAs(String path) {
		// A bare name such as "Book1" has no parent, so it counts as never saved and needs Save
		// As.
		java.io.File f = new java.io.File(path);
		// Lower-cases in Locale.US so the test does not depend on the default locale;
		// "/docs/a.PDF" gives true, "/docs/a.xls" false.
		return f.getParentFile() == null || path.toLowerCase(java.util.Locale.US).endsWith(".pdf");
	}

	/** Returns the styler of the text of a shape or of a list of shapes; the view is the one that shows them. */
	public static com.tf.cvcalc.view.ui.text.ShapeTextStyle getShapeTextStyle(Object shapes, Object view) {
		return com.tf.cvcalc.view.ui.text.ShapeTextStyle.of(shapes);
	}

	/** Returns the menu item (at any depth) of a menu bar whose action is the given one, or null. */
	public static javax.swing.JMenuItem findMenuItem(javax.swing.JMenuBar bar, javax.swing.Action action) {
		return MenuUtils.findMenuItem(bar, action);
	}

	/** Tells whether ranges may be changed: the sheet is unprotected, or every cell of them is editable. */
	public static boolean isEditable(com.tf.cvcalc.doc.ProtectionSettings protection,
			com.tf.cvcalc.doc.CellRange[] ranges) {
		// Short-circuits: on an unprotected sheet the ranges are never looked at.
		return !protection.isProtected() || protection.isEditable(ranges);
	}
}
