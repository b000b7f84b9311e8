package com.tf.calc.view;

/**
 * The book view as the row commands see it; an alias of {@link CalcBookView}.
 */
public interface BookView extends com.tf.cvcalc.view.AbstractBookView {

	/** Returns the book shown. */
	com.tf.calc.doc.CalcBook getBook();

	/** Returns the view's undo support, which feeds the window's undo manager. */
	javax.swing.undo.UndoableEditSupport getUndoManager();

	/** Returns the view's undo support, which feeds the window's undo manager. */
	javax.swing.undo.UndoableEditSupport getUndoSupport();
}
