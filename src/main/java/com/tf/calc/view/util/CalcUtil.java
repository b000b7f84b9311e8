package com.tf.calc.view.util;

import com.tf.cvcalc.view.MessageBox;

/**
 * Helpers of the views; its message methods show boxes through {@link MessageBox}.
 */
public final class CalcUtil {

	private CalcUtil() {
	}

	/**
	 * Shows a message or the message of a bundle key; the type is a JOptionPane message type.
	 */
	public static void showMessage(String message, int type) {
		MessageBox.showMessage(message, type);
	}

	/** Returns the sort order of a custom list of the fill (by index), or null for -1 (no custom order). */
	public static java.util.Comparator<Object> getSortList(com.tf.calc.ctrl.edit.AutoFill fill, int index) {
		// Any negative index gives null, not only -1; a too-large index reaches getLists().get
		// unchecked.
		return index < 0 ? null : com.tf.calc.doc.Sorter.listOrder(fill.getLists().get(index));
	}
}
