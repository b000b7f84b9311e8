package com.tf.calc.view.util;

import javax.swing.JOptionPane;
import com.tf.cvcalc.view.MessageBox;

/**
 * Helpers of the views; its message methods show boxes through {@link MessageBox}.
 */
public final class CalcViewUtil {

	private CalcViewUtil() {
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
	public static void showMessageByKey(String key, int type) {
		// Same call as showMessage; MessageBox alone decides whether the text is a key.
		MessageBox.showMessage(key, type);
	}

	/**
	 * Asks a question with the given JOptionPane option type and returns the chosen option.
	 */
	public static int showConfirmDialog(String message, int optionType) {
		// Asks with the question icon; the result is a JOptionPane option value such as
		// YES_OPTION.
		return MessageBox.confirm(message, optionType, JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Asks a question with the given JOptionPane option type and returns the chosen option.
	 */
	public static int showConfirmMessage(String message, int optionType) {
		// Same call as showConfirmDialog, kept under this name too.
		return MessageBox.confirm(message, optionType, JOptionPane.QUESTION_MESSAGE);
	}

	/** Returns the sort order of a custom list of the fill (by index), or null for -1 (no custom order). */
	public static java.util.Comparator<Object> createComparator(com.tf.calc.ctrl.edit.AutoFillAction fill, int index) {
		// The fill must also be an AutoFill, or this cast throws ClassCastException.
		return CalcUtil.getSortList((com.tf.calc.ctrl.edit.AutoFill) fill, index);
	}

	/** Returns the styler of the text of a shape or of a list of shapes; the view is the one that shows them. */
	public static com.tf.cvcalc.view.ui.text.ShapeTextStyle getTextAttributes(Object shapes, Object view) {
		return com.tf.cvcalc.view.ui.text.ShapeTextStyle.of(shapes);
	}

	/** Returns the styler of the text of a shape or of a list of shapes; the view is the one that shows them. */
	public static com.tf.cvcalc.view.ui.text.ShapeTextStyle createShapeTextEditor(Object shapes, Object view) {
		return com.tf.cvcalc.view.ui.text.ShapeTextStyle.of(shapes);
	}

	/** Repaints the grid after the cells of some ranges changed (merged, unmerged, reformatted). */
	public static void refreshRanges(com.tf.calc.view.CalcSheetPane grid, com.tf.calc.doc.CalcSheet sheet,
			com.tf.cvcalc.doc.CellRange[] ranges) {
		// Repaints the whole grid however many ranges are passed, including none.
		grid.refresh();
	}
}
