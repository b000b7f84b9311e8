package com.tf.calc.view.edit;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.edit.CVEdit;
import com.tf.cvcalc.view.edit.CalcClipboard;
import com.tf.cvcalc.view.edit.CellClipboardContents;
import com.tf.cvcalc.view.edit.ClipboardContents;
import com.tf.cvcalc.view.edit.RangeEdit;

/**
 * Pastes the cells on the clipboard into the target ("sheet", "ranges", "bookView"), as one undoable step; cut
 * cells are moved. The paste special options "what" (ALL, FORMULAS, VALUES, FORMATS), "operation" (NONE, ADD,
 * SUBTRACT, MULTIPLY, DIVIDE), "skipBlanks" and "transpose" are read when given.
 */
public class CellPasteCommand extends CVEdit implements RangeEdit {

	/** Pastes contents and formats. */
	public static final int ALL = 0;

	/** Pastes contents (formulas as formulas), keeping the target formats. */
	public static final int FORMULAS = 1;

	/** Pastes the values (results of formulas), keeping the target formats. */
	public static final int VALUES = 2;

	/** Pastes only the formats. */
	public static final int FORMATS = 3;

	/** No operation: the pasted value replaces the target's. */
	public static final int NONE = 0;

	/** The pasted number is added to the target's. */
	public static final int ADD = 1;

	/** The pasted number is subtracted from the target's. */
	public static final int SUBTRACT = 2;

	/** The target's number is multiplied by the pasted one. */
	public static final int MULTIPLY = 3;

	/** The target's number is divided by the pasted one. */
	public static final int DIVIDE = 4;

	/**
	 * Creates the paste; its parameters come with execute.
	 */
	public CellPasteCommand() {
		// Starts with empty parameters. Perform reads the sheet, target ranges, book view and
		// options from info.
		super(new CommandParams());
	}

	/** Returns whether the clipboard holds cells. */
	public boolean isEnabled() {
		return CalcClipboard.INSTANCE.getContents() instanceof CellClipboardContents;
	}

	/** Pastes the clipboard's cells into the target's first range and selects what was pasted. */
	public void perform() {
		ClipboardContents c = CalcClipboard.INSTANCE.getContents();
		// The clipboard may have changed since isEnabled was checked, so anything but cells is
		// ignored here.
		if (!(c instanceof CellClipboardContents)) {
			return;
		}
		PasteData data = ((CellClipboardContents) c).getData();
		CalcSheet sheet = (CalcSheet) info.get("sheet");
		// Only the first selected range is a target; any other ranges are ignored.
		CellRange target = ((CellRange[]) info.get("ranges"))[0];
		CalcUndoEdit edit = new CalcUndoEdit("Paste", info.get("bookView"), sheet, sheet.getSelection());
		// The state before is kept before paste writes anything, so undo brings it back.
		edit.storeBefore();
		CellRange done = paste(data, sheet, target, option("what"), option("operation"), flag("skipBlanks"),
				flag("transpose"));
		// A cut is pasted only once: after the move the clipboard is emptied.
		if (data.getMode() == 1) {
			CalcClipboard.INSTANCE.clear();
		}
		sheet.getSelection().setActiveCell(done.getStartRow(), done.getStartColumn());
		sheet.getSelection().setActiveRange(done);
		edit.storeAfter();
		edit.end();
		undoableEdit = edit;
	}

	/**
	 * A missing option reads as 0, which is ALL for "what" and NONE for "operation".
	 */
	private int option(String key) {
		Object o = info.get(key);
		return o == null ? 0 : ((Integer) o).intValue();
	}

	/**
	 * Only Boolean.TRUE counts, so a missing or non-Boolean value is false.
	 */
	private boolean flag(String key) {
		return Boolean.TRUE.equals(info.get(key));
	}

	/**
	 * Pastes copied or cut cells into a sheet at a target and returns the area written: a one-cell target takes
	 * the size of the source, a target that is a whole multiple of it is filled with repeats. Cut cells are
	 * moved: their source is cleared, and references to them (on their sheet) follow them.
	 */
	public static CellRange paste(PasteData data, CalcSheet sheet, CellRange target, int what, int operation,
			boolean skipBlanks, boolean transpose) {
		CellRange src = data.getRanges()[0];
		CalcSheet from = data.getSheet();
		boolean band = src.isEntireRow() || src.isEntireColumn();
		// Whole rows or columns keep their band shape at the target. Other sources are fitted to
		// the target's size.
		CellRange dst = band ? bandTarget(src, target) : fit(src, target, transpose);
		CellRange used = from.getUsedRange();
		// A band is cut down to the source sheet's used part so the loop does not walk empty rows
		// to the sheet's end. Example: rows 3 to MAX_ROW with the used range ending at row 20
		// gives rows 3 to 20. If the used range ends above row 3, it gives the one row 3. An empty
		// sheet gives the single start cell.
		CellBlock block = new CellBlock(from, used == null ? new CellRange(src.getStartRow(), src.getStartColumn())
				: new CellRange(src.getStartRow(), src.getStartColumn(), band ? Math.min(src.getEndRow(),
						Math.max(src.getStartRow(), used.getEndRow())) : src.getEndRow(), band ? Math.min(
						src.getEndColumn(), Math.max(src.getStartColumn(), used.getEndColumn())) : src
						.getEndColumn()));
		int h = block.getRange().getRowCount();
		int w = block.getRange().getColumnCount();
		boolean cut = data.getMode() == 1;
		CalcBook book = sheet.getBook();
		book.beginUpdate();
		try {
			if (cut) {
				// The cut source is cleared before the loop writes, so where source and target
				// overlap, the pasted cells are not erased afterwards.
				from.clear(src, true, true);
			} else if (band && what == ALL && !skipBlanks) {
				sheet.clear(dst, true, true);
			}
			// A band writes only the used block. A fitted area is walked in full, and the modulo
			// below repeats the source across it.
			int rows = band ? h : dst.getRowCount();
			int cols = band ? w : dst.getColumnCount();
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					// A transposed paste reads the source with row and column swapped. Example: a
					// 2x3 source pasted into 4x6 makes target row 3 read source row 1.
					int si = (transpose ? j : i) % h;
					int sj = (transpose ? i : j) % w;
					int row = dst.getStartRow() + i;
					int col = dst.getStartColumn() + j;
					CellEntry s = block.get(si, sj);
					// With skipBlanks set, a blank source cell leaves the target cell as it is.
					if (skipBlanks && (s == null || !s.hasContents())) {
						continue;
					}
					// A cut always moves everything and does not translate references. A copy
					// translates relative references and honours "what".
					write(block, si, sj, s, sheet, row, col, cut ? ALL : what, operation, !cut);
				}
			}
			// References follow cut cells only within the same sheet.
			if (cut && from == sheet) {
				sheet.moveReferences(src, dst.getStartRow() - src.getStartRow(), dst.getStartColumn()
						- src.getStartColumn());
			}
			book.changed();
		} finally {
			// endUpdate is in finally, so a failure partway through still closes the batch.
			book.endUpdate();
		}
		return dst;
	}

	private static void write(CellBlock block, int si, int sj, CellEntry s, CalcSheet sheet, int row, int col,
			int what, int operation, boolean translate) {
		CellEntry t = sheet.findCell(row, col);
		// Formats only: the target keeps its value and formula. A blank source passes a null
		// format.
		if (what == FORMATS) {
			CellBlock.put(sheet, row, col, t == null ? null : t.getValue(), t == null ? null : t.getFormula(),
					s == null ? null : s.getStoredFormat());
		} else if (operation != NONE) {
			Object v = s == null ? null : s.getValue();
			Object old = t == null ? null : t.getValue();
			// Only numbers are combined, with blanks counted as 0. Text on either side is pasted
			// unchanged. Example: target 10, pasted 4, SUBTRACT gives 6.
			if ((v == null || v instanceof Double) && (old == null || old instanceof Double)) {
				// DIVIDE by a blank or zero gives Infinity or NaN, as double division does.
				v = Double.valueOf(combine(old == null ? 0 : ((Double) old).doubleValue(), v == null ? 0
						: ((Double) v).doubleValue(), operation));
			}
			// The result is stored as a value without a formula. Only ALL brings the source
			// format.
			CellBlock.put(sheet, row, col, v, null, what == ALL && s != null ? s.getStoredFormat()
					: t == null ? null : t.getStoredFormat());
		} else if (what == VALUES) {
			CellBlock.put(sheet, row, col, s == null ? null : s.getValue(), null, t == null ? null : t
					.getStoredFormat());
		} else if (what == FORMULAS) {
			// The cell is copied whole with its formula translated, then rewritten with its new
			// value and formula but the target's former format.
			block.copyTo(si, sj, sheet, row, col, translate);
			CellBlock.put(sheet, row, col, sheet.getValue(row, col), sheet.getCell(row, col).getFormula(),
					t == null ? null : t.getStoredFormat());
		} else {
			block.copyTo(si, sj, sheet, row, col, translate);
		}
	}

	/**
	 * Any operation other than ADD, SUBTRACT or MULTIPLY divides. Paste calls this only when the
	 * operation is not NONE.
	 */
	private static double combine(double a, double b, int operation) {
		switch (operation) {
		case ADD:
			return a + b;
		case SUBTRACT:
			return a - b;
		case MULTIPLY:
			return a * b;
		default:
			return a / b;
		}
	}

	/** Returns the paste area of a block of cells at a target (size of the source, or repeats of it). */
	static CellRange fit(CellRange src, CellRange target, boolean transpose) {
		// A transposed source takes the target with rows and columns swapped.
		int h = transpose ? src.getColumnCount() : src.getRowCount();
		int w = transpose ? src.getRowCount() : src.getColumnCount();
		// A target size that is an exact multiple of the source is kept; otherwise the source size
		// is used. Example: a 2x3 source into a 4x5 target gives 4 rows and 3 columns.
		int rows = target.getRowCount() % h == 0 ? target.getRowCount() : h;
		int cols = target.getColumnCount() % w == 0 ? target.getColumnCount() : w;
		int r = target.getStartRow();
		int c = target.getStartColumn();
		// Clipped at the last row and column of the sheet.
		return new CellRange(r, c, Math.min(r + rows - 1, CellRange.MAX_ROW), Math.min(c + cols - 1,
				CellRange.MAX_COLUMN));
	}

	/** Returns the paste area of whole rows or columns: the same band at the target's first row or column. */
	static CellRange bandTarget(CellRange src, CellRange target) {
		// A whole-sheet source is pasted in place, whatever the target.
		if (src.isEntireRow() && src.isEntireColumn()) {
			return (CellRange) src.clone();
		}
		if (src.isEntireRow()) {
			int r = target.getStartRow();
			// Same number of rows at the target's first row, across all columns, clipped at the
			// last row.
			return new CellRange(r, 0, Math.min(r + src.getRowCount() - 1, CellRange.MAX_ROW), CellRange.MAX_COLUMN);
		}
		int c = target.getStartColumn();
		return new CellRange(0, c, CellRange.MAX_ROW, Math.min(c + src.getColumnCount() - 1, CellRange.MAX_COLUMN));
	}
}
