package com.tf.calc.view;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.view.undo.CalcUndoEdit;

/**
 * A step of the views' own changes (cell entry, dialogs, tabs): the state is taken when the step is created,
 * and again by {@link #end()} after the change.
 */
public class SnapshotEdit extends CalcUndoEdit {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the step and takes the book's state before the change.
	 */
	public SnapshotEdit(String name, CalcBook book) {
		// The state is taken here, so the step must be created before the change. end() must then
		// be called before the step is posted.
		super(name, null, book.getActiveSheet(), null);
		storeBefore();
	}

	/**
	 * Takes the book's state after the change and closes the step.
	 */
	public void end() {
		storeAfter();
		super.end();
	}
}
