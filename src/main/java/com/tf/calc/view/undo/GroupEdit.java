package com.tf.calc.view.undo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellSelection;

/**
 * Grouping rows or columns of a selection as one step: undo ungroups that selection, redo groups it again.
 */
public class GroupEdit extends AbstractUndoableEdit {

	/** The sheet grouped. */
	private final CalcSheet sheet;

	/** The grouped selection. */
	private final CellSelection selection;

	/** Whether rows (true) or columns were grouped. */
	private final boolean rows;

	/**
	 * Creates the step for a selection grouped by rows (true) or columns on a sheet.
	 */
	public GroupEdit(CalcSheet sheet, CellSelection selection, boolean rows) {
		this.sheet = sheet;
		this.selection = selection;
		this.rows = rows;
	}

	/** Ungroups the selection. */
	public void undo() throws CannotUndoException {
		// super.undo() throws CannotUndoException when the step cannot be undone, before the
		// outline is touched.
		super.undo();
		sheet.getOutline().ungroup(selection, rows);
		// The book is told of the change only after the outline is altered; redo keeps the same
		// order.
		sheet.getBook().changed();
	}

	/** Groups the selection again. */
	public void redo() throws CannotRedoException {
		super.redo();
		sheet.getOutline().group(selection, rows);
		sheet.getBook().changed();
	}

	/** Returns the name shown for the step. */
	public String getPresentationName() {
		return "Group";
	}
}
