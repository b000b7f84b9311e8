package com.tf.cvcalc.view;

import javax.swing.JMenuBar;
import javax.swing.undo.UndoManager;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcMainBean;

/**
 * The sheet-view role, shared by the window and the grid view (each delegates to the other).
 */
public interface SheetView extends java.beans.PropertyChangeListener {

	/** Returns the book view. */
	CalcBookView getBookView();

	/** Returns the book. */
	CalcBook getBook();

	/** Returns the content bean. */
	CalcMainBean getMainBean();

	/** Returns the window's undo manager. */
	UndoManager getActiveUndoManager();

	/** Returns the id of the application the window belongs to. */
	Object getApplicationID();

	/** Returns the window's menu bar. */
	JMenuBar getJMenuBar();

	/** Returns the view of a shape of the active sheet. */
	com.tf.drawing.ShapeView getShapeView(com.tf.drawing.DrawingShape shape);

	/** Returns the bounds of a range anchor in the grid's coordinates. */
	java.awt.Rectangle getBounds(com.tf.cvcalc.doc.SheetRangeAnchor anchor);

	/** Converts bounds in the grid's coordinates into sheet pixels. */
	java.awt.Rectangle toAnchorBounds(java.awt.Rectangle bounds);

	/** Creates the anchor of bounds in sheet pixels on the active sheet. */
	com.tf.drawing.AnchorObject createAnchor(java.awt.Rectangle sheetBounds);
}
