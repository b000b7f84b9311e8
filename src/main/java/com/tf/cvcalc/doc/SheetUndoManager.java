package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * A sheet's event and undo hub: the sheet's own commands (such as sort) post their undoable edits here, and
 * the listeners (the view's forwarders while a command runs) pass them on.
 */
public class SheetUndoManager implements ActionRecord {

	private final Sheet sheet;
	private final List<UndoableEditListener> listeners = new ArrayList<UndoableEditListener>();

	/**
	 * Creates the hub of a sheet.
	 */
	public SheetUndoManager(Sheet sheet) {
		this.sheet = sheet;
	}

	/** Adds a listener told of every undoable edit of the sheet. */
	public void addUndoListener(UndoableEditListener l) {
		// Duplicates are kept; a listener added twice is told twice.
		listeners.add(l);
	}

	/** Removes a listener. */
	public void removeUndoListener(UndoableEditListener l) {
		// Removes one occurrence only.
		listeners.remove(l);
	}

	public void addListener(UndoableEditListener l) {
		addUndoListener(l);
	}

	public void removeListener(UndoableEditListener l) {
		removeUndoListener(l);
	}

	/** Tells the listeners of an undoable edit the sheet made. */
	public void postEdit(UndoableEdit edit) {
		// The sheet is the event source, not this hub.
		UndoableEditEvent e = new UndoableEditEvent(sheet, edit);
		// Works on a snapshot, so a listener may add or remove listeners while being told.
		UndoableEditListener[] ls = listeners.toArray(new UndoableEditListener[listeners.size()]);
		for (int i = 0; i < ls.length; i++) {
			ls[i].undoableEditHappened(e);
		}
	}

	/** Tells the views that a sheet changed (they repaint). */
	public void sheetChanged(Sheet changed) {
		// Goes through the given sheet's book, which may not be this hub's sheet.
		changed.getBook().fireChanged();
	}

	/** Same as {@link #sheetChanged(Sheet)}. */
	public void fireSheetChanged(Sheet changed) {
		sheetChanged(changed);
	}
}
