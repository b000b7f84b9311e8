package com.tf.calc.view.undo;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * The one undo edit of the spreadsheet: it keeps a copy of the book's state from before and after a change,
 * and undo and redo put one or the other back.
 */
public class CalcUndoEdit extends CompoundEdit implements SheetUndoEdit, FormatUndoEdit {

	/** The name shown for the step. */
	private final String name;

	/** The sheet the change is made on. */
	protected final CalcSheet sheet;

	/** The state before the change. */
	private Object before;

	/** The state after the change. */
	private Object after;

	/** Whether the step counts on its own in the undo history. */
	private boolean significant = true;

	/**
	 * Creates an edit of the sheet; the owner is the view that made it, the selection the cells it changes.
	 */
	public CalcUndoEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		this.name = name == null ? "" : name;
		this.sheet = sheet;
	}

	/**
	 * Takes the copy of the state from before the change.
	 */
	public void storeBefore() {
		before = getBook().saveState();
	}

	/**
	 * Takes the copy of the state from after the change.
	 */
	public void storeAfter() {
		after = getBook().saveState();
	}

	/** Same as {@link #storeBefore()}. */
	public void saveBefore() {
		storeBefore();
	}

	/** Same as {@link #storeAfter()}. */
	public void saveAfter() {
		storeAfter();
	}

	/** Same as {@link #storeBefore()}. */
	public void recordBefore() {
		storeBefore();
	}

	/** Same as {@link #storeAfter()}. */
	public void recordAfter() {
		storeAfter();
	}

	/** Same as {@link #storeBefore()}. */
	public void saveOldState() {
		storeBefore();
	}

	/** Same as {@link #storeAfter()}. */
	public void saveNewState() {
		storeAfter();
	}

	/** Same as {@link #storeBefore()}. */
	public void storeOldState() {
		storeBefore();
	}

	/** Same as {@link #storeAfter()}. */
	public void storeNewState() {
		storeAfter();
	}

	/** Same as {@link #storeBefore()}. */
	public void storeUndoState() {
		storeBefore();
	}

	/** Same as {@link #storeAfter()}. */
	public void storeRedoState() {
		storeAfter();
	}

	/** Same as {@link #storeBefore()}. */
	public void saveBeforeState() {
		storeBefore();
	}

	/** Same as {@link #storeAfter()}. */
	public void saveAfterState() {
		storeAfter();
	}

	/** Same as {@link #storeBefore()}. */
	public void begin() {
		storeBefore();
	}

	/**
	 * Returns the state from before the change, to roll a failed change back.
	 */
	public Object getBefore() {
		return before;
	}

	/**
	 * Sets whether the step counts on its own in the undo history.
	 */
	public void setSignificant(boolean significant) {
		this.significant = significant;
	}

	@Override
	public boolean isSignificant() {
		return significant;
	}

	/**
	 * The edit is never left open: {@code end()} may come before the change.
	 */
	@Override
	public boolean isInProgress() {
		return false;
	}

	/**
	 * Takes an edit made during the change; a finished step or another sheet edit is not absorbed.
	 */
	@Override
	public boolean addEdit(UndoableEdit edit) {
		if (after != null || edit instanceof CalcUndoEdit) {
			return false;
		}
		return super.addEdit(edit);
	}

	@Override
	public void undo() throws CannotUndoException {
		if (after == null) {
			storeAfter();
		}
		super.undo();
		if (before != null) {
			getBook().restoreState(before);
		}
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		if (after != null) {
			getBook().restoreState(after);
		}
	}

	@Override
	public String getPresentationName() {
		return name;
	}

	/**
	 * Returns the book whose state the edit keeps.
	 */
	private CalcBook getBook() {
		return sheet.getBook();
	}
}
