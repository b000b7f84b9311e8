package com.tf.calc.view.edit;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;

/**
 * Edits the structure of the active sheet of a window at its selection (insert and delete rows, columns and
 * cells, clear, select all); each edit is one undoable step, and formulas follow the moved cells.
 */
public class EditDelegator {

	/** Inserts rows. */
	protected static final int INSERT_ROWS = 0;

	/** Deletes rows. */
	protected static final int DELETE_ROWS = 1;

	/** Inserts columns. */
	protected static final int INSERT_COLUMNS = 2;

	/** Deletes columns. */
	protected static final int DELETE_COLUMNS = 3;

	/** Inserts cells, shifting the cells below down. */
	protected static final int INSERT_DOWN = 4;

	/** Inserts cells, shifting the cells to the right right. */
	protected static final int INSERT_RIGHT = 5;

	/** Deletes cells, shifting the cells below up. */
	protected static final int DELETE_UP = 6;

	/** Deletes cells, shifting the cells to the right left. */
	protected static final int DELETE_LEFT = 7;

	/** The window edited. */
	protected final CalcBookFrame frame;

	/**
	 * Creates the editor of a document window.
	 */
	public EditDelegator(Object window) {
		// Anything but a CalcBookFrame fails here with ClassCastException.
		frame = (CalcBookFrame) window;
	}

	/** Returns the active sheet of the window. */
	protected CalcSheet getSheet() {
		return frame.getActiveSheet();
	}

	/** Inserts as many rows as are selected before each selected range. */
	public void insertRows() {
		edit("Insert Rows", INSERT_ROWS);
	}

	/** Deletes the rows of the selection. */
	public void deleteRows() {
		edit("Delete Rows", DELETE_ROWS);
	}

	/** Inserts as many columns as are selected before each selected range. */
	public void insertColumns() {
		edit("Insert Columns", INSERT_COLUMNS);
	}

	/** Deletes the columns of the selection. */
	public void deleteColumns() {
		edit("Delete Columns", DELETE_COLUMNS);
	}

	/** Inserts empty cells at the selection, shifting the cells below down (else those to the right right). */
	public void insertCells(boolean shiftDown) {
		edit("Insert Cells", shiftDown ? INSERT_DOWN : INSERT_RIGHT);
	}

	/** Deletes the selected cells, shifting the cells below up (else those to the right left). */
	public void deleteCells(boolean shiftUp) {
		edit("Delete Cells", shiftUp ? DELETE_UP : DELETE_LEFT);
	}

	/** Selects the whole sheet. */
	public void selectAll() {
		Selection sel = getSheet().getSelection();
		// The active cell stays where it is; only the range becomes the whole sheet.
		sel.setActiveCell(sel.getActiveRow(), sel.getActiveColumn());
		sel.setActiveRange(new CellRange(0, 0, CellRange.MAX_ROW, CellRange.MAX_COLUMN));
		// Selecting changes no data, so no undo step is recorded, only a repaint.
		frame.getBookView().repaint();
	}

	/** Clears the contents and formats of the selection as one undoable step. */
	public void deleteSelection() {
		CalcSheet sheet = getSheet();
		CalcUndoEdit edit = begin("Delete", sheet);
		sheet.clearAll();
		end(edit);
	}

	/**
	 * Runs a structure edit on every selected range (the lowest first, so that one does not move the next) as
	 * one undoable step; on a protected sheet it only says so.
	 */
	protected void edit(String name, int op) {
		CalcSheet sheet = getSheet();
		// On a protected sheet nothing changes and no undo step is posted.
		if (sheet.isProtected()) {
			CalcViewUtil.showMessage("ID_MSG_PROTECTED_CELL", JOptionPane.WARNING_MESSAGE);
			return;
		}
		CellRange[] ranges = sheet.getSelection().getRanges();
		// Sorted from the last start row up, then from the last start column, so changing one
		// range cannot shift a range still waiting. Example: with ranges at rows 2 and 10, row 10
		// goes first.
		Arrays.sort(ranges, new Comparator<CellRange>() {
			public int compare(CellRange a, CellRange b) {
				int d = b.getStartRow() - a.getStartRow();
				return d != 0 ? d : b.getStartColumn() - a.getStartColumn();
			}
		});
		// The before state is taken ahead of every range, so one undo reverts the whole batch.
		CalcUndoEdit edit = begin(name, sheet);
		// endUpdate always runs, but if a range throws, end is skipped and no undo step is posted.
		sheet.getBook().beginUpdate();
		try {
			for (int i = 0; i < ranges.length; i++) {
				apply(sheet, ranges[i], op);
			}
		} finally {
			sheet.getBook().endUpdate();
		}
		end(edit);
	}

	private static void apply(CalcSheet sheet, CellRange r, int op) {
		switch (op) {
		case INSERT_ROWS:
			sheet.insertRows(r.getStartRow(), r.getRowCount());
			break;
		case DELETE_ROWS:
			sheet.deleteRows(r.getStartRow(), r.getRowCount());
			break;
		case INSERT_COLUMNS:
			sheet.insertColumns(r.getStartColumn(), r.getColumnCount());
			break;
		case DELETE_COLUMNS:
			sheet.deleteColumns(r.getStartColumn(), r.getColumnCount());
			break;
		case INSERT_DOWN:
		case INSERT_RIGHT:
			sheet.insertCells(r, op == INSERT_DOWN);
			break;
		// DELETE_UP and DELETE_LEFT land here; the flag picks the shift direction.
		default:
			sheet.deleteCells(r, op == DELETE_UP);
		}
	}

	/** Starts an undoable step on a sheet: keeps the state before it. */
	protected CalcUndoEdit begin(String name, CalcSheet sheet) {
		// A clone of the selection is kept, so moving the selection later does not change what
		// undo restores.
		CalcUndoEdit edit = new CalcUndoEdit(name, frame.getBookView(), sheet, (Selection) sheet.getSelection()
				.clone());
		edit.storeBefore();
		return edit;
	}

	/** Ends an undoable step: keeps the state after it, records it and repaints. */
	protected void end(CalcUndoEdit edit) {
		edit.storeAfter();
		edit.end();
		// Posted only after storeAfter, so the edit holds both states for undo and redo.
		frame.getBookView().getUndoSupport().postEdit(edit);
		frame.getBookView().repaint();
	}
}
