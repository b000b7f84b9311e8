package com.tf.calc.view;

import com.tf.cvcalc.ctrl.StateUpdater;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Re-evaluates the actions after the selection of a book changed outside the grid view.
 */
public class SelectionStateUpdater {

	/** The one updater. */
	public static final SelectionStateUpdater INSTANCE = new SelectionStateUpdater();

	/**
	 * Re-evaluates every action when the book is the one of the active window, which is the
	 * only one whose selection the actions read.
	 */
	public void update(Object book, Object selection) {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		// An identity check: only the active window's own book object triggers the update.
		if (frame != null && frame.getBook() == book) {
			StateUpdater.INSTANCE.update();
		}
	}
}
