package com.tf.calc.view.edit;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.formula.Adjustment;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.edit.CalcClipboard;

/**
 * Inserts copied or cut cells at the selection: makes room by shifting cells (or inserting rows or columns),
 * pastes the cells there and, for cut cells, closes the gap they leave; one undoable step.
 */
public class CellInsertEdit extends EditDelegator {

	/** The cells on the clipboard. */
	private final PasteData data;

	/**
	 * Creates the insert of the clipboard's cells into a window's active sheet.
	 */
	public CellInsertEdit(Object window, PasteData data) {
		super(window);
		this.data = data;
	}

	/** Inserts the cells moving the target's cells right (the source has the same rows); returns true. */
	public boolean insertVertical(CellSelection sel) {
		insert(sel, false, false);
		return true;
	}

	/** Inserts the cells moving the target's cells down (the source has the same columns); returns true. */
	public boolean insertHorizontal(CellSelection sel) {
		insert(sel, true, false);
		return true;
	}

	/** Inserts copied whole rows (or the sheet) as new rows at the selection. */
	public void insertLines(CellSelection sel) {
		insert(sel, true, true);
	}

	/** Inserts copied whole columns as new columns, other cells shifting them down, at the selection. */
	public void insertCells(CellSelection sel) {
		// Whole columns that are not whole rows shift cells right; everything else shifts down.
		// Whole-column sources fill whole columns.
		insert(sel, data.getRanges()[0].isEntireColumn() && !data.getRanges()[0].isEntireRow() ? false : true, data
				.getRanges()[0].isEntireColumn());
	}

	/** Inserts the cells shifting the target's cells down (else right), as the insert dialog asks. */
	public void insertShifted(CellSelection sel, boolean down) {
		insert(sel, down, false);
	}

	private void insert(CellSelection sel, boolean down, boolean whole) {
		CalcSheet sheet = getSheet();
		CellRange src = data.getRanges()[0];
		// The target is the selection, sized to the source.
		CellRange area = CellPasteCommand.fit(src, sel.getActiveRange(), false);
		if (whole || src.isEntireRow() || src.isEntireColumn()) {
			// Whole rows or columns stretch the target across the sheet in that direction.
			area = CellPasteCommand.bandTarget(src, area);
		}
		// The step begins before the first change, so it covers all of them.
		CalcUndoEdit edit = begin("Insert Copied Cells", sheet);
		sheet.getBook().beginUpdate();
		try {
			// The shift is described before the insertion: target rows (or columns) from its
			// start, limited to its columns (or rows).
			Adjustment a = down ? new Adjustment(sheet, true, area.getStartRow(), area.getRowCount(), area
					.getStartColumn(), area.getEndColumn()) : new Adjustment(sheet, false, area.getStartColumn(), area
					.getColumnCount(), area.getStartRow(), area.getEndRow());
			sheet.insertCells(area, down);
			CellRange moved = src;
			// A source on this sheet may have moved with the insertion, so its place is
			// recomputed; one on another sheet stays put.
			if (data.getSheet() == sheet) {
				int[] m = a.apply(src.getStartRow(), src.getStartColumn(), src.getEndRow(), src.getEndColumn());
				moved = new CellRange(m[0], m[1], m[2], m[3]);
			}
			CellPasteCommand.paste(new PasteData(data.getMode(), data.getPasteType(), data.getSheet(),
					new CellRange[] { moved }), sheet, area, CellPasteCommand.ALL, CellPasteCommand.NONE, false, false);
			// Mode 1 is a cut, so the source is removed and the clipboard cleared.
			if (data.getMode() == 1) {
				// The source's gap is closed in the same direction, and only when it does not
				// overlap the pasted cells.
				if (data.getSheet() == sheet && !moved.intersects(area)) {
					sheet.deleteCells(moved, down);
				}
				CalcClipboard.INSTANCE.clear();
			}
		} finally {
			// The update always ends, even when the paste fails.
			sheet.getBook().endUpdate();
		}
		// The selection moves to the pasted cells before the step ends.
		sheet.getSelection().setActiveCell(area.getStartRow(), area.getStartColumn());
		sheet.getSelection().setActiveRange(area);
		end(edit);
	}
}
