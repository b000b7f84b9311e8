package com.tf.cvcalc.view;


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

	/** Returns a file name without its extension ("a.cbf" gives "a"). */
	public static String removeExtension(String name) {
		int dot = name.lastIndexOf('.');
		// With dot > 0, a name starting with its only dot stays whole: ".cbf" stays ".cbf".
		// "a.b.c" gives "a.b".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** Updates the sheet (outline marks, change notice) after the columns of a range were hidden or shown. */
	public static void updateColumns(com.tf.calc.doc.CalcSheet sheet, com.tf.cvcalc.doc.CellRange range, boolean hidden) {
		// The range is always treated as columns, whatever its shape.
		OutlineSupport.updateHidden(sheet, range, false, hidden);
	}

	/** Updates the sheet after the rows of a range (its columns, for whole columns) were hidden or shown. */
	public static void updateRange(com.tf.calc.doc.CalcSheet sheet, com.tf.cvcalc.doc.CellRange range, boolean hidden) {
		OutlineSupport.updateHidden(sheet, range, hidden);
	}

	/** Updates the sheet (outline marks, active cell, change notice) after the rows of a range were hidden or shown. */
	public static void updateRowHeights(com.tf.calc.doc.CalcSheet sheet, com.tf.cvcalc.doc.CellRange range, boolean hidden) {
		// The range is always treated as rows, whatever its shape.
		OutlineSupport.updateHidden(sheet, range, true, hidden);
	}

	/** Returns the component with the name in the window that holds a component, or null. */
	public static java.awt.Component findComponent(Object within, String name) {
		return ComponentFinder.find(within, name);
	}

	/** Returns the bounds of a new document window: 960 by 680 pixels, centred on the screen. */
	public static java.awt.Rectangle getDefaultBounds() {
		java.awt.Rectangle screen = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// The window is clamped to the usable screen. A 1280 by 800 screen at 0,0 gives 160, 60,
		// 960, 680.
		int w = Math.min(960, screen.width);
		int h = Math.min(680, screen.height);
		return new java.awt.Rectangle(screen.x + (screen.width - w) / 2, screen.y + (screen.height - h) / 2, w, h);
	}

	/**
	 * Moves the bounds of a new comment box (grid coordinates, placed on the cell beside the commented cell) a
	 * little right and up, as comment boxes sit, keeping the box inside the cells area of the grid.
	 */
	public static void adjustCommentBounds(AbstractBookView view, java.awt.Rectangle bounds, com.tf.cvcalc.doc.CellPoint cell) {
		// The box moves 12 pixels right, but never left of the row headers.
		bounds.x = Math.max(com.tf.calc.view.CalcSheetPane.ROW_HEADER_WIDTH, bounds.x + 12);
		// The box moves 8 pixels up, but never above the column headers. With y 10 and a 20-pixel
		// header, y becomes 20.
		bounds.y = Math.max(com.tf.calc.view.CalcSheetPane.COLUMN_HEADER_HEIGHT, bounds.y - 8);
	}

	/** Returns the toolbar of a name in the window that holds the component, or null. */
	public static java.awt.Component findToolBar(Object within, String name) {
		return ComponentFinder.find(within, name);
	}
}
