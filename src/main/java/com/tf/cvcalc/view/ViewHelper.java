package com.tf.cvcalc.view;


/**
 * Helpers of the views; its message methods show boxes through {@link MessageBox}.
 */
public final class ViewHelper {

	private ViewHelper() {
	}

	/**
	 * Shows a message or the message of a bundle key; the type is a JOptionPane message type.
	 */
	public static void showMessage(String message, int type) {
		MessageBox.showMessage(message, type);
	}

	/** Tells whether the program keeps a single book open. */
	public static boolean isSingleBookMode() {
		// This reads the program-wide setting in ViewMode.
		return ViewMode.isSingleBook();
	}

	/** Hides or shows the columns of a range and updates the sheet after it. */
	public static void setColumnsHidden(com.tf.calc.doc.CalcSheet sheet, com.tf.cvcalc.doc.CellRange range, boolean hidden) {
		// Columns are hidden one by one. updateHidden() then runs once for the whole range, always
		// as columns, whatever the range's shape.
		for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
			sheet.getColumnInfo().setColumnHidden(c, hidden);
		}
		OutlineSupport.updateHidden(sheet, range, false, hidden);
	}

	/** Returns the component with the name in the window that holds a component, or null. */
	public static java.awt.Component findComponent(Object within, String name) {
		return ComponentFinder.find(within, name);
	}
}
