package com.tf.cvcalc.view;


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

	/** Turns a name into a file name: characters that file systems refuse become "_". */
	public static String toFileName(String name) {
		// Backslash, slash, colon, star, question mark, double quote, angle brackets and bar each
		// become "_". For example, "a/b:c" gives "a_b_c".
		return name.replaceAll("[\\\\/:*?\"<>|]", "_");
	}

	/** Updates the sheet (outline marks, active cell, change notice) after the rows of a range were hidden or shown. */
	public static void adjustHiddenRows(com.tf.calc.doc.CalcSheet sheet, com.tf.cvcalc.doc.CellRange range, boolean hidden) {
		// The range is always treated as rows, whatever its shape.
		OutlineSupport.updateHidden(sheet, range, true, hidden);
	}

	/** Returns the component with the name in the window that holds a component, or null. */
	public static java.awt.Component findComponent(Object within, String name) {
		return ComponentFinder.find(within, name);
	}

	/** Returns the toolbar of a name in the window that holds the component, or null. */
	public static java.awt.Component findToolBar(Object within, String name) {
		return ComponentFinder.find(within, name);
	}
}
