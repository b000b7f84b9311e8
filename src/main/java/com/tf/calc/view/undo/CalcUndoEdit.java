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

	/** How many steps were created so far: it orders the steps by when they began. */
	private static int created;

	/** When the step began, among all steps. */
	private final int sequence = ++created;

	/** Whether the step counts on its own in the undo history. */
	private boolean significant = true;

	/**
	 * Creates an edit of the sheet; the owner is the view that made it, the selection the cells it changes.
	 */
	public CalcUndoEdit(String name, Object owner, CalcSheet sheet, RangeSelection sel) {
		// A null name becomes empty, so getPresentationName never returns null.
		this.name = name == null ? "" : name;
		this.sheet = sheet;
	}

	/**
	 * Takes the copy of the state from before the change.
	 */
	public void storeBefore() {
		// The copy covers the whole book, not only this sheet.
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
		// Each alias below only forwards, so any change to how copies are taken belongs in
		// storeBefore or storeAfter.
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
		// An UndoManager undoes past an insignificant step in the same action as the next
		// significant one.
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
		// Reporting the edit as never in progress lets CompoundEdit undo and redo run without
		// end() being called.
		return false;
	}

	/**
	 * Takes no other edit: the copies of the state already cover every change made during the step, and a later
	 * step is never merged into this one.
	 */
	@Override
	public boolean addEdit(UndoableEdit edit) {
		// Because no child edit is ever held, CompoundEdit's replay of children does nothing, and
		// the copies do all the work.
		return false;
	}

	/**
	 * Takes the place of a step that was made during this one (it began later and was posted first): the copy
	 * from before this step already covers it, so one undo takes back both.
	 */
	@Override
	public boolean replaceEdit(UndoableEdit edit) {
		// The manager calls this on the newly posted step with the last one. If step 5 is posted
		// after step 6, which began later, 5 replaces 6.
		return edit instanceof CalcUndoEdit && ((CalcUndoEdit) edit).sequence > sequence;
	}

	/**
	 * Tells whether the step can be undone: it can whenever its state from before is kept, even when it was
	 * undone once and posted again.
	 */
	@Override
	public boolean canUndo() {
		return before != null;
	}

	/**
	 * Tells whether the step can be redone: it can once it was undone.
	 */
	@Override
	public boolean canRedo() {
		// Every undo refreshes the after copy.
		return after != null;
	}

	/**
	 * Keeps the copies: a step that was posted again after an undo stays usable.
	 */
	@Override
	public void die() {
	}

	/**
	 * Puts back the state from before; the state at this moment, which is the one right after the step, is kept
	 * for redo.
	 */
	@Override
	public void undo() throws CannotUndoException {
		// The after copy is taken before restoring, so a redo returns to the book as it was at the
		// moment of undo.
		storeAfter();
		// super.undo() consults the overridden canUndo and throws CannotUndoException when no
		// before copy was taken.
		super.undo();
		if (before != null) {
			getBook().restoreState(before);
		}
	}

	@Override
	public void redo() throws CannotRedoException {
		// super.redo() throws CannotRedoException when no after copy exists.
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
		// The sheet must not be null: every copy and every restore goes through it.
		return sheet.getBook();
	}
}
