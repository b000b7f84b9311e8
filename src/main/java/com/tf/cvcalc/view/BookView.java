package com.tf.cvcalc.view;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.CalcSheetPane;

/**
 * The book view as the actions see it: the root of the book-view aliases.
 */
public interface BookView {

	/** Returns the active sheet. */
	CalcSheet getActiveSheet();

	/** Returns the book. */
	com.tf.calc.doc.CalcBook getSheetBook();

	/** Returns the active sheet. */
	CalcSheet getCurrentSheet();

	/** Returns the grid view of the active sheet. */
	CalcSheetPane getSheetView();

	/** Returns the grid view of the active sheet. */
	CalcSheetPane getSheetPane();

	/** Returns the grid view of the active sheet. */
	CalcSheetPane getSheetPanel();

	/** Returns the grid view, which keeps the last mouse event. */
	CalcSheetPane getMouseHandler();

	/** Returns the bean that holds the drawing state. */
	CalcMainBean getDrawModel();

	/** Returns the grid's context menu. */
	ContextMenu getContextMenu();

	/** Tells whether a cell is being edited. */
	boolean isEditing();

	/** Returns a client property of the view. */
	Object getClientProperty(Object key);

	/** Repaints the view. */
	void repaint();

	/** Lays out the view again. */
	void doLayout();

	/** Marks the view for a new layout. */
	void revalidate();

	/** Returns the outline gutters: the row bar at 0, the column bar at 1. */
	OutlineBar[] getOutlineBars();

	/** Returns the active sheet. */
	CalcSheet getSheet();

	/** Shows a grid view's sheet of a book anew and repaints. */
	void refresh(CalcSheetPane pane, com.tf.cvcalc.doc.Book book);

	/** Asks for the keyboard focus. */
	void requestFocus();

	/** Returns the queue of grid areas to paint again. */
	RepaintQueue getRepaintQueue();

	/** Returns the book shown. */
	com.tf.calc.doc.CalcBook getBook();

	/** Returns the horizontal split bar's parts (left, right). */
	javax.swing.JComponent[] getHorizontalSplitBars();

	/** Returns the vertical split bar's parts (upper, lower). */
	javax.swing.JComponent[] getVerticalSplitBars();

	/** Splits the window above a row: the lower panes start at it. */
	void setSplitRow(int row);

	/** Splits the window left of a column: the right panes start at it. */
	void setSplitColumn(int col);

	/** Shows or hides the split bars. */
	void setSplitLineVisible(boolean visible);

	/** Takes a change notice (a book or property change): the view refreshes. */
	void propertyChange(java.beans.PropertyChangeEvent evt);

	/** Returns the grid. */
	com.tf.calc.view.CalcSheetPane getGridView();

	/** Returns the window's content bean. */
	com.tf.calc.view.CalcMainBean getBean();
}
