package com.tf.calc.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.SelectionManipulation;
import com.tf.cvcalc.view.SelectionManipulator;

/**
 * The view controller of a book view: moves and extends the active sheet's selection (skipping hidden rows
 * and columns), and hands out the cell editor.
 */
public class CalcViewController implements SelectionManipulator, SelectionManipulation, SheetEditor, ViewUpdater, SheetController,
		PropertyChangeListener, CalcController, com.tf.drawing.DrawingViewController {

	/** The book view controlled. */
	private final CalcBookView view;

	/** The moving corner of a Shift-extension (the active cell is the fixed one). */
	private int extendRow = -1, extendCol = -1;

	/**
	 * Creates the controller of a book view.
	 */
	public CalcViewController(CalcBookView view) {
		this.view = view;
	}

	/** Returns the cell editor. */
	public CellEditorPanel getCellEditor() {
		return view.getCellEditor();
	}

	/** Returns the cell editor. */
	public CellEditorPanel getInlineEditor() {
		return view.getCellEditor();
	}

	/** Returns the cell editor. */
	public CellEditorPanel getInputPanel() {
		return view.getCellEditor();
	}

	/** Returns the active sheet's selection. */
	public Selection getSelectedRanges() {
		return sheet().getSelection();
	}

	/** Sets the selected rows to the height their contents need (default height for empty rows), undoably. */
	public void autofitRowHeight() {
		autofit(true, true);
	}

	/** Sets the selected columns to the width their contents need (standard width for empty ones), undoably. */
	public void autofitColumns() {
		autofit(false, true);
	}

	/**
	 * Fits the rows (rows true) or columns of the selection to their cells' text, as one undoable step (all true),
	 * else only the rows without a height of their own, within the caller's step.
	 */
	private void autofit(boolean rows, boolean all) {
		com.tf.calc.doc.CalcSheet sheet = view.getSheet();
		com.tf.calc.doc.CalcColumnInfo info = sheet.getColumnInfo();
		// Only the undoable call (all true) records a step of its own; otherwise edit stays null
		// and is never touched.
		SnapshotEdit edit = all ? new SnapshotEdit(rows ? "AutoFit Row Height" : "AutoFit Column Width", sheet.getBook())
				: null;
		java.util.HashMap<Integer, Integer> sizes = new java.util.HashMap<Integer, Integer>();
		Selection sel = sheet.getSelection();
		for (int i = 0; i < sel.getRangeCount(); i++) {
			com.tf.cvcalc.doc.CellRange r = sel.getRange(i);
			for (int k = rows ? r.getStartRow() : r.getStartColumn(); k <= (rows ? r.getEndRow() : r.getEndColumn()); k++) {
				// Without all, rows that already have a height of their own are left alone. This
				// is the path updateRows takes after a format change.
				if (!all && info.hasOwnRowHeight(k)) {
					continue;
				}
				// Every row or column in the selection starts at the default size, so one with no
				// text ends there. Only keys seeded here are fitted below.
				sizes.put(Integer.valueOf(k), Integer.valueOf(rows ? info.getDefaultRowHeight() : info.getStandardWidth()));
			}
			java.util.List<com.tf.cvcalc.doc.CellEntry> cells = sheet.getCellStore().getEntries(
					rows ? r.getRowSpan() : r.getColSpan());
			for (int k = 0; k < cells.size(); k++) {
				com.tf.cvcalc.doc.CellEntry e = cells.get(k);
				Integer key = Integer.valueOf(rows ? e.getRow() : e.getCol());
				String text = sheet.getDisplayText(e.getRow(), e.getCol());
				// Cells whose row or column was not seeded are skipped, as are cells with no shown
				// text. Either way they cannot change a size.
				if (!sizes.containsKey(key) || text == null || text.length() == 0) {
					continue;
				}
				java.awt.Font font = sheet.getCellFormat(e.getRow(), e.getCol()).getFont().toFont(1.0);
				// a line is as high as the font without its script, as the grid draws it
				java.awt.FontMetrics fm = view.getFontMetrics(font);
				java.awt.FontMetrics lm = view.getFontMetrics(new java.awt.Font(font.getName(), font.getStyle(), font.getSize()));
				// The -1 limit keeps trailing empty lines, so "a\n" counts as two lines when
				// fitting a height.
				String[] lines = text.split("\n", -1);
				int size = 0;
				for (int l = 0; l < lines.length; l++) {
					// A row needs the sum of its line heights. A column needs its widest line.
					size = rows ? size + lm.getHeight() : Math.max(size, fm.stringWidth(lines[l]));
				}
				// Padding is added to the text size. For example, two lines of height 15 give a
				// row of 33.
				size += rows ? 3 : 8;
				// A size only grows, so each row or column ends at the largest need of all its
				// cells, and never below the seeded default.
				if (size > sizes.get(key).intValue()) {
					sizes.put(key, Integer.valueOf(size));
				}
			}
		}
		for (java.util.Map.Entry<Integer, Integer> e : sizes.entrySet()) {
			if (rows) {
				info.setRowHeight(e.getKey().intValue(), e.getValue().intValue(), true);
			} else {
				info.setColumnWidth(e.getKey().intValue(), e.getValue().intValue());
			}
		}
		// The book is marked changed and the step is posted only on the undoable path. Otherwise
		// the caller's own step takes in these size changes.
		if (all) {
			sheet.getBook().changed();
			edit.end();
			view.getUndoSupport().postEdit(edit);
		}
	}

	/** Shows the book again after a change. */
	public void refresh() {
		view.refresh();
	}

	/** Shows the book again after a change notice. */
	public void propertyChange(PropertyChangeEvent evt) {
		view.refresh();
	}

	// ---- moving the active cell

	/** Moves the active cell one row down. */
	public void moveDown() {
		move(1, 0, false);
	}

	/** Moves the active cell one row up. */
	public void moveUp() {
		move(-1, 0, false);
	}

	/** Moves the active cell one column right. */
	public void moveRight() {
		move(0, 1, false);
	}

	/** Moves the active cell one column left. */
	public void moveLeft() {
		move(0, -1, false);
	}

	/** Moves the active cell to the previous cell (one row up). */
	public void moveToPreviousCell() {
		move(-1, 0, false);
	}

	/** Moves the active cell down within the selection, wrapping to the next column. */
	public void moveDownInSelection() {
		moveInSelection(true, true);
	}

	/** Moves the active cell up within the selection, wrapping to the previous column. */
	public void moveUpInSelection() {
		moveInSelection(true, false);
	}

	/** Moves the active cell right within the selection, wrapping to the next row. */
	public void moveRightInSelection() {
		moveInSelection(false, true);
	}

	/** Moves the active cell left within the selection, wrapping to the previous row. */
	public void moveLeftInSelection() {
		moveInSelection(false, false);
	}

	/** Moves the active cell backwards within the selection, wrapping to the previous column. */
	public void moveToPreviousCellInSelection() {
		moveInSelection(true, false);
	}

	/**
	 * Moves the active cell by rows and columns over shown cells; with extend, moves the far corner of the
	 * active range instead.
	 */
	public void move(int rows, int cols, boolean extend) {
		Selection sel = sheet().getSelection();
		if (extend) {
			checkExtension(sel);
			// Extending steps the moving corner, not the active cell, so repeated Shift+arrows
			// keep growing or shrinking the same range.
			extendTo(step(extendRow, rows, true), step(extendCol, cols, false));
		} else {
			CellRange m = sheet().getMergeManager().findMergedRange(sel.getActiveRow(), sel.getActiveColumn());
			int row = sel.getActiveRow();
			int col = sel.getActiveColumn();
			// Inside a merged area, the step starts from its edge in the direction of travel, so
			// one press leaves the area. For example, with rows 2 to 4 merged, moving down from
			// row 2 lands on row 5.
			if (m != null) {
				row = rows > 0 ? m.getEndRow() : rows < 0 ? m.getStartRow() : row;
				col = cols > 0 ? m.getEndColumn() : cols < 0 ? m.getStartColumn() : col;
			}
			moveTo(step(row, rows, true), step(col, cols, false), false);
		}
	}

	/** Makes a cell the active one, or with extend spans the active range from the active cell to it. */
	public void moveTo(int row, int col, boolean extend) {
		if (extend) {
			extendTo(row, col);
			return;
		}
		CellRange m = sheet().getMergeManager().findMergedRange(row, col);
		Selection sel = sheet().getSelection();
		// The active cell is set first; landing on a merged area then makes the whole area the
		// active range.
		sel.setActiveCell(row, col);
		if (m != null) {
			sel.setActiveRange(new CellRange(m.getStartRow(), m.getStartColumn(), m.getEndRow(), m.getEndColumn()));
		}
		// A plain move resets the extension corner to the new cell.
		extendRow = row;
		extendCol = col;
		changed(row, col);
	}

	/** Spans the active range from the active cell to the given cell, widened over merged areas. */
	public void extendTo(int row, int col) {
		Selection sel = sheet().getSelection();
		int ar = sel.getActiveRow();
		int ac = sel.getActiveColumn();
		// The range is normalised so its start never exceeds its end, whichever way the user
		// dragged.
		CellRange r = new CellRange(Math.min(ar, row), Math.min(ac, col), Math.max(ar, row), Math.max(ac, col));
		sel.setActiveRange(widen(r));
		extendRow = row;
		extendCol = col;
		changed(row, col);
	}

	/** Adds a new one-cell range at the cell to the selection and makes it active (Ctrl+click). */
	public void addRange(int row, int col) {
		sheet().getSelection().addCell(row, col);
		extendRow = row;
		extendCol = col;
		changed(row, col);
	}

	/** Selects whole columns from one to another, the active cell in the given row; add keeps other ranges. */
	public void selectColumns(int fromCol, int toCol, int activeRow, boolean add) {
		// A column selection spans every row of the sheet. The active cell stays in the column the
		// drag started from.
		CellRange r = new CellRange(0, Math.min(fromCol, toCol), CalcSheet.MAX_ROWS - 1, Math.max(fromCol, toCol));
		select(r, activeRow, fromCol, add);
	}

	/** Selects whole rows from one to another, the active cell in the given column; add keeps other ranges. */
	public void selectRows(int fromRow, int toRow, int activeCol, boolean add) {
		CellRange r = new CellRange(Math.min(fromRow, toRow), 0, Math.max(fromRow, toRow), CalcSheet.MAX_COLUMNS - 1);
		select(r, fromRow, activeCol, add);
	}

	/** Selects the whole columns of the active range (Ctrl+Space). */
	public void selectColumn() {
		Selection sel = sheet().getSelection();
		CellRange a = sel.getActiveRange();
		select(new CellRange(0, a.getStartColumn(), CalcSheet.MAX_ROWS - 1, a.getEndColumn()), sel.getActiveRow(),
				sel.getActiveColumn(), false);
	}

	/** Selects the whole rows of the active range (Shift+Space). */
	public void selectRow() {
		Selection sel = sheet().getSelection();
		CellRange a = sel.getActiveRange();
		select(new CellRange(a.getStartRow(), 0, a.getEndRow(), CalcSheet.MAX_COLUMNS - 1), sel.getActiveRow(),
				sel.getActiveColumn(), false);
	}

	/** Selects the whole sheet, keeping the active cell. */
	public void selectAll() {
		Selection sel = sheet().getSelection();
		select(new CellRange(0, 0, CalcSheet.MAX_ROWS - 1, CalcSheet.MAX_COLUMNS - 1), sel.getActiveRow(),
				sel.getActiveColumn(), false);
	}

	/** Makes a range the active one with the active cell in it; add keeps the other ranges. */
	private void select(CellRange range, int activeRow, int activeCol, boolean add) {
		Selection sel = sheet().getSelection();
		// The old ranges are read first because add appends the new range after them.
		CellRange[] old = sel.getRanges();
		sel.setActiveCell(activeRow, activeCol);
		if (add) {
			CellRange[] ranges = new CellRange[old.length + 1];
			System.arraycopy(old, 0, ranges, 0, old.length);
			ranges[old.length] = range;
			sel.setRanges(ranges);
		} else {
			sel.setActiveRange(range);
		}
		extendRow = activeRow;
		extendCol = activeCol;
		changed(activeRow, activeCol);
	}

	/**
	 * Moves the active cell to the next (or previous) cell of the selection, down the columns or along the
	 * rows, wrapping through the ranges and skipping hidden cells; a single cell just moves.
	 */
	private void moveInSelection(boolean down, boolean forward) {
		Selection sel = sheet().getSelection();
		CellRange[] ranges = sel.getRanges();
		CellRange first = sel.getActiveRange();
		// A lone one-cell selection has nothing to wrap through, so this acts as a plain move that
		// skips hidden cells and steps off merges.
		if (ranges.length == 1 && first.getRowCount() == 1 && first.getColumnCount() == 1) {
			move(down ? (forward ? 1 : -1) : 0, down ? 0 : (forward ? 1 : -1), false);
			return;
		}
		int index = 0;
		// If the active cell lies in several ranges, the last one wins. If it lies in none, the
		// walk starts in the first range.
		for (int i = 0; i < ranges.length; i++) {
			if (ranges[i].contains(sel.getActiveRow(), sel.getActiveColumn())) {
				index = i;
			}
		}
		int row = sel.getActiveRow();
		int col = sel.getActiveColumn();
		int d = forward ? 1 : -1;
		// The guard ends the walk when every selected cell is hidden. The active cell then lands
		// on a hidden cell.
		for (int guard = 0; guard < 1000000; guard++) {
			CellRange r = ranges[index];
			// These are long, so rows * cols of whole-row or whole-column ranges is not computed
			// in int.
			long rows = r.getRowCount();
			long cols = r.getColumnCount();
			// This is the cell's position in the range, column by column when moving down, else
			// row by row. For example, in a 3-row range, offset row 1 and column 2 give 2*3+1 = 7
			// going down.
			long at = down ? (col - r.getStartColumn()) * rows + (row - r.getStartRow())
					: (row - r.getStartRow()) * cols + (col - r.getStartColumn());
			at += d;
			// Past either end of a range, the walk wraps to the next or previous range, at its
			// first or last cell.
			if (at < 0 || at >= rows * cols) {
				// Adding ranges.length keeps the index non-negative when stepping back from range
				// 0.
				index = (index + d + ranges.length) % ranges.length;
				r = ranges[index];
				rows = r.getRowCount();
				cols = r.getColumnCount();
				at = forward ? 0 : rows * cols - 1;
			}
			// This turns the position back into a row and column.
			row = r.getStartRow() + (int) (down ? at % rows : at / cols);
			col = r.getStartColumn() + (int) (down ? at / rows : at % cols);
			if (!hidden(row, true) && !hidden(col, false)) {
				break;
			}
		}
		sel.moveActiveCell(row, col);
		changed(row, col);
	}

	/** Steps a row or column over hidden ones, staying inside the sheet. */
	private int step(int from, int by, boolean row) {
		int max = row ? CalcSheet.MAX_ROWS - 1 : CalcSheet.MAX_COLUMNS - 1;
		int d = by > 0 ? 1 : -1;
		int at = from;
		for (int n = Math.abs(by); n > 0; n--) {
			int next = at + d;
			// Hidden rows or columns are skipped as a run. For example, from row 5 by 2 with row 6
			// hidden, the step gives 8.
			while (next >= 0 && next <= max && hidden(next, row)) {
				next += d;
			}
			// If only hidden cells or the sheet edge lie ahead, the last shown position is kept
			// and the rest of the step is dropped.
			if (next < 0 || next > max) {
				break;
			}
			at = next;
		}
		return at;
	}

	private boolean hidden(int index, boolean row) {
		// A row or column counts as hidden when the grid gives it zero height or width.
		return row ? view.getSheetView().rowHeight(index) == 0 : view.getSheetView().columnWidth(index) == 0;
	}

	/** Resets the extension corner when the active range no longer holds it. */
	private void checkExtension(Selection sel) {
		// The corner is -1 before any move. It is also reset when the selection changed elsewhere
		// and no longer holds it.
		if (extendRow < 0 || !sel.getActiveRange().contains(extendRow, extendCol)) {
			extendRow = sel.getActiveRow();
			extendCol = sel.getActiveColumn();
		}
	}

	/** Widens a range until no merged area sticks out of it. */
	private CellRange widen(CellRange r) {
		CellRange w = r;
		boolean grown = true;
		// The loop repeats until a pass grows nothing, since widening over one merged area can
		// make the range cut into another.
		while (grown) {
			grown = false;
			for (CellRange m : sheet().getMergeManager().getMergedRanges()) {
				// Only merged areas that overlap the range and stick out of it widen it.
				if (m.getStartRow() <= w.getEndRow() && m.getEndRow() >= w.getStartRow()
						&& m.getStartColumn() <= w.getEndColumn() && m.getEndColumn() >= w.getStartColumn()
						&& (m.getStartRow() < w.getStartRow() || m.getEndRow() > w.getEndRow()
								|| m.getStartColumn() < w.getStartColumn() || m.getEndColumn() > w.getEndColumn())) {
					w = new CellRange(Math.min(m.getStartRow(), w.getStartRow()),
							Math.min(m.getStartColumn(), w.getStartColumn()), Math.max(m.getEndRow(), w.getEndRow()),
							Math.max(m.getEndColumn(), w.getEndColumn()));
					grown = true;
				}
			}
		}
		return w;
	}

	/** Shows the cell and the changed selection. */
	private void changed(int row, int col) {
		view.getSheetView().scrollToVisible(row, col);
		view.selectionChanged();
	}

	private CalcSheet sheet() {
		return view.getActiveSheet();
	}

	/** Gives the selected cells the percent style, as one undoable step. */
	public void applyPercentStyle() {
		com.tf.calc.view.ui.FormatCommands.applyNumberFormat(view, "Percent Style", com.tf.calc.view.ui.FormatCommands.PERCENT);
	}

	/** Gives the selected cells the comma style, as one undoable step. */
	public void applyCommaStyle() {
		com.tf.calc.view.ui.FormatCommands.applyNumberFormat(view, "Comma Style", com.tf.calc.view.ui.FormatCommands.COMMA);
	}

	/** Gives the selected cells the General number format, as one undoable step. */
	public void applyGeneralStyle() {
		com.tf.calc.view.ui.FormatCommands.applyNumberFormat(view, "General Style", com.tf.calc.view.ui.FormatCommands.GENERAL);
	}

	/** Gives the selected cells the date style, as one undoable step. */
	public void applyDateStyle() {
		com.tf.calc.view.ui.FormatCommands.applyNumberFormat(view, "Date Style", com.tf.calc.view.ui.FormatCommands.DATE);
	}

	/** Gives the selected cells the time style, as one undoable step. */
	public void applyTimeStyle() {
		com.tf.calc.view.ui.FormatCommands.applyNumberFormat(view, "Time Style", com.tf.calc.view.ui.FormatCommands.TIME);
	}

	/** Gives the selected cells the number style (two decimals), as one undoable step. */
	public void applyNumberStyle() {
		com.tf.calc.view.ui.FormatCommands.applyNumberFormat(view, "Number Style", com.tf.calc.view.ui.FormatCommands.NUMBER);
	}

	/** Indents the selected cells one level less, as one undoable step. */
	public void decreaseIndent() {
		com.tf.calc.view.ui.FormatCommands.stepIndent(view, -1);
	}

	/** Shows the active cell's font in the toolbar's font boxes after a font change. */
	public void refreshFont() {
		com.tf.calc.view.ui.FormatControls.showActiveFont(view);
	}

	/** Same as {@link #refreshFont()}. */
	public void refreshAttributes() {
		refreshFont();
	}

	/** Fits the selected rows to a format change and repaints the grid. */
	public void refreshFormat() {
		updateRows();
		view.getSheetView().repaint();
	}

	/** Same as {@link #refreshFormat()}. */
	public void refreshCellFormat() {
		refreshFormat();
	}

	/** Fits the selected rows without a height of their own to changed font sizes; the grid lays them out again. */
	public void updateRows() {
		autofit(true, false);
		view.getSheetView().refreshSize();
	}

	/** Fits the columns to changed font sizes; the grid lays its columns out again. */
	public void updateColumns() {
		view.getSheetView().refreshSize();
	}

	/** Runs AutoSum on the view's selection (see SumRange). */
	public void autoSum() {
		com.tf.calc.view.edit.SumRange.autoSum(view);
	}

	/** Follows a selection the model changed (as a sort does): the editor is placed again and the view repaints. */
	public void updateSelection(com.tf.cvcalc.doc.Selection sel) {
		view.getCellEditor().setSelection(sel);
		view.refresh();
	}

	/** Reports a refused write (locked cells) and tells the caller to undo what was done before it. */
	public boolean handleWriteException(com.tf.calc.doc.exception.WriteActionException e) {
		com.tf.calc.view.util.MessageUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", javax.swing.JOptionPane.WARNING_MESSAGE);
		// This always returns true.
		return true;
	}

	/** Reports a refused operation by its reason key; tells the caller to undo what was done before it. */
	public boolean handleException(com.tf.calc.doc.exception.CalcException e) {
		com.tf.calc.view.util.MessageUtil.showMessage(e.getMessage(), javax.swing.JOptionPane.WARNING_MESSAGE);
		// This always returns true.
		return true;
	}

	/** Makes the selected range of the active sheet its print area (undoable). */
	public void setPrintArea() {
		PageSetupEdits.setPrintArea(view.getFrame());
	}

	/** Shows the sheet's selection again after the model changed it. */
	public void syncSelection() {
		view.selectionChanged();
	}

	/** Returns the view of a shape of the active sheet. */
	public com.tf.drawing.ShapeView getShapeView(com.tf.drawing.DrawingShape shape) {
		return view.getOwnerBean().getShapeView(shape);
	}
}
