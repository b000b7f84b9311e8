package com.tf.drawing.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import com.tf.calc.view.CalcBookView;

/**
 * Gathers the undoable edits of shape changes into transactions; flush posts each ended transaction as one
 * step to the book view's undo support.
 */
public class DrawingUndoManager implements DocumentManager, UndoHelper, DrawingUndoControl, IShapeManager {

	private final CalcBookView view;
	private CompoundEdit current;
	private CompoundEdit ended;
	private int depth;

	/**
	 * Creates the manager of a book view.
	 */
	public DrawingUndoManager(CalcBookView view) {
		this.view = view;
	}

	public void startTransaction() {
		// depth counts the open starts; only the outermost one creates the compound edit, and
		// nested starts add to it.
		if (depth++ == 0) {
			current = new CompoundEdit();
		}
	}

	public void beginTransaction() {
		startTransaction();
	}

	public void endTransaction() {
		// Only the end matching the outermost start closes the compound; it replaces any ended
		// transaction that has not yet been flushed.
		if (--depth == 0) {
			current.end();
			ended = current;
			current = null;
		}
	}

	/** Adds a shape edit to the open transaction, or posts it at once when none is open. */
	public void addEdit(UndoableEdit edit) {
		// While suspended, an edit is dropped even when a transaction is open.
		if (suspended) {
			return;
		} else if (current != null) {
			current.addEdit(edit);
		} else {
			view.getUndoSupport().postEdit(edit);
		}
	}

	public void flush() {
		// An empty or insignificant transaction is not posted; ended is cleared in either case.
		if (ended != null && ended.canUndo() && ended.isSignificant()) {
			view.getUndoSupport().postEdit(ended);
		}
		ended = null;
	}

	/** The copy of the book taken by the outermost beginUpdate. */
	private com.tf.calc.view.SnapshotEdit update;

	/** Starts an update of shapes made directly on the sheet: the book's state is kept from before it. */
	public void beginUpdate() {
		// Checked before startTransaction raises depth, so the snapshot is taken only by the
		// outermost update.
		if (depth == 0) {
			update = new com.tf.calc.view.SnapshotEdit("Edit Objects", view.getBook());
		}
		startTransaction();
	}

	/** Ends an update; the outermost one adds the change of the book's state to the transaction. */
	public void endUpdate() {
		// Checked before endTransaction lowers depth, so the outermost update adds its snapshot to
		// the compound while it is still open.
		if (depth == 1) {
			update.end();
			addEdit(update);
			update = null;
		}
		endTransaction();
	}

	/** Posts the ended transactions and tells the views that the shapes changed. */
	public void notifyChange() {
		// The transaction is posted before the views are told of the change.
		flush();
		view.getBook().fireChanged();
	}

	/** Whether shape edits are dropped (a command's own undo step covers them). */
	private boolean suspended;

	/** Stops recording shape edits. */
	public void suspend() {
		suspended = true;
	}

	/** Records shape edits again. */
	public void resume() {
		suspended = false;
	}

	/** Starts recording a command's shape edits into one transaction. */
	public void beginRecord() {
		startTransaction();
	}

	/** Ends the recording started by beginRecord. */
	public void endRecord() {
		endTransaction();
	}

	/** Starts gathering shape changes into one undoable step. */
	public void beginEdit() {
		startTransaction();
	}

	/** Ends the step started by beginEdit. */
	public void endEdit() {
		endTransaction();
	}

	/** Tells the views that the shapes changed. */
	public void fireChanged() {
		notifyChange();
	}
}
