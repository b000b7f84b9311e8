package com.tf.calc.view.undo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.calc.doc.CellStore;
import com.tf.cvcalc.doc.CellEntry;

/**
 * The clearing of stored cells: undo puts copies of the cells as they were back into the store, redo clears
 * their contents (and their formats too when asked).
 */
public class CellContainerUndoableEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;

	private final CellStore store;

	/** Copies of the cells as they were before the clear. */
	private final List<CellEntry> cells;

	/** Whether the clear also removes the formats. */
	private final boolean formats;

	/**
	 * Creates the edit of copies of cells (as getCellEdits gives them) of a store.
	 */
	public CellContainerUndoableEdit(CellStore store, ArrayList<CellEntry> cells, boolean formats) {
		this.store = store;
		// The list is kept as given, not copied, so later changes to it change what undo puts
		// back.
		this.cells = cells;
		this.formats = formats;
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		for (int i = 0; i < cells.size(); i++) {
			// A clone is put in each time, so the kept copies stay untouched and every later undo
			// starts from them.
			store.put((CellEntry) cells.get(i).clone());
		}
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		for (int i = 0; i < cells.size(); i++) {
			// Cells are found by position; a position with no entry in the store is skipped.
			CellEntry e = store.get(cells.get(i).getRow(), cells.get(i).getCol());
			if (e != null) {
				// Content is cleared, but the entry stays in the store; its format goes only when
				// formats is set.
				e.setContent(null, null);
				if (formats) {
					e.setFormat(null);
				}
			}
		}
	}
}
