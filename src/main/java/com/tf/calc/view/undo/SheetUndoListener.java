package com.tf.calc.view.undo;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEditSupport;

import com.tf.cvcalc.doc.SheetUndoManager;

/**
 * Forwards the edits a sheet posts to its SheetUndoManager into a view's undo support while it is registered.
 */
public class SheetUndoListener implements UndoableEditListener {

	private final UndoableEditSupport support;

	/**
	 * Creates the forwarder from a sheet's hub to a view's undo support (the caller registers it on the hub).
	 */
	public SheetUndoListener(SheetUndoManager source, UndoableEditSupport support) {
		this.support = support;
	}

	/** Posts the sheet's edit to the view's undo support. */
	public void undoableEditHappened(UndoableEditEvent e) {
		// Posts the sheet's edit object itself; while the support has an update open, it joins
		// that compound edit.
		support.postEdit(e.getEdit());
	}
}
