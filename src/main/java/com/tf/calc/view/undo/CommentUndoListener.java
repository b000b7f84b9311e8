package com.tf.calc.view.undo;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEditSupport;

import com.tf.cvcalc.doc.CommentManager;

/**
 * Forwards the edits a sheet's comment list reports into a view's undo support while it is registered.
 */
public class CommentUndoListener implements UndoableEditListener {

	private final UndoableEditSupport support;

	/**
	 * Creates the forwarder from a comment list to a view's undo support (the caller registers it on the list).
	 */
	public CommentUndoListener(CommentManager source, UndoableEditSupport support) {
		this.support = support;
	}

	/** Posts the comment list's edit to the view's undo support. */
	public void undoableEditHappened(UndoableEditEvent e) {
		support.postEdit(e.getEdit());
	}
}
