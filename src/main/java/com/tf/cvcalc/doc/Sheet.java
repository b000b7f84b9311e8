package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcColumnInfo;
import com.tf.cvcalc.base.format.CellFormat;

/**
 * A worksheet (root of the sheet names; the concrete class is calc.doc.CalcSheet).
 */
public interface Sheet {

	/** Returns the sheet's name. */
	String getName();

	/** Returns the first column shown in the sheet's window. */
	int getLeftCol();

	/** Returns the sheet's state: 0 shown, 1 hidden, 2 hidden so that only a program can show it again. */
	int getState();

	/** Renames the sheet. */
	void setName(String name);

	/** Returns the book holding the sheet. */
	CalcBook getBook();

	/** Returns a cell, never null (a blank cell when empty). */
	CellEntry getCell(int row, int col);

	/** Returns a stored cell, or null when empty. */
	CellEntry findCell(int row, int col);

	/** Parses user input into a cell ("" clears, "=..." formula, number, TRUE/FALSE, text). */
	void setCellInput(int row, int col, String text);

	/** Returns a cell's value: null, Double, String, Boolean or ErrorValue. */
	Object getValue(int row, int col);

	/** Returns the text the user edits for a cell. */
	String getEditText(int row, int col);

	/** Returns a cell's value as its number format shows it. */
	String getDisplayText(int row, int col);

	/** Returns a copy of a cell's format, never null. */
	CellFormat getCellFormat(int row, int col);

	/** Sets a cell's format (a copy is kept). */
	void setCellFormat(int row, int col, CellFormat format);

	/** Returns the row and column sizes and flags. */
	CalcColumnInfo getColumnInfo();

	/** Returns the sheet's live selection. */
	Selection getSelection();

	/** Returns the sheet's live selection. */
	Selection getCellSelection();

	/** Returns the merged areas. */
	MergeManager getMergeManager();

	/** Returns the protection settings. */
	SheetProtection getProtection();

	/** Tells whether the sheet is protected. */
	boolean isProtected();

	/** Returns the active range of the selection. */
	CellRange getSelectedRange();

	/** Sets a number and the number format of a format-table entry (0 keeps the format; see CalcSheet). */
	void setValue(int row, int col, double value, short formatIndex);

	/** Same as setValue. */
	void setCellValue(int row, int col, double value, short formatIndex);

	/** Returns the sheet's AutoFilter, or null. */
	com.tf.calc.doc.AutoFilter getAutoFilter();

	/** Attaches an AutoFilter (null removes it). */
	void setAutoFilter(com.tf.calc.doc.AutoFilter filter);

	/** Returns the comments. */
	CommentManager getComments();

	/** Returns the comments. */
	CommentManager getCommentManager();

	/** Returns the hyperlinks. */
	HyperlinkTable getHyperlinkTable();

	/** Returns the hyperlinks. */
	HyperlinkTable getHyperlinks();

	/** Returns the shapes. */
	com.tf.drawing.ShapeCollection getShapeList();

	/** Returns the hub that tells listeners of the sheet's changes. */
	SheetUndoManager getChangeSupport();

	/** Returns the shapes. */
	com.tf.drawing.ShapeCollection getDrawingContainer();

	/** Returns the zoom factor the sheet is shown at. */
	double getZoom();

	/** Returns the text a cell shows. */
	String getCellText(int row, int col);

	/** Returns the kind of a cell: 0 blank, 1 number, 2 text, 3 boolean, 4 error, 5 formula. */
	int getCellType(int row, int col);

	/** Returns the book's shared string table. */
	com.tf.cvcalc.base.format.FormatTable getSharedStrings();

	/** Sets a cell to a shared string and a format of the book's format table. */
	void setCell(int row, int col, int stringIndex, short formatIndex);

	/** Gives every cell of a range a format of the book's format table. */
	void setFormat(CellRef range, short formatIndex);

	/** Gives every cell of a range a format of the book's format table. */
	void setFormatIndex(CellRef range, short formatIndex);

	/** Returns the first row the sheet's window shows. */
	int getTopRow();

	/** Returns the first column the sheet's window shows. */
	int getLeftColumn();

	/** Sets the vertical split's offset in twips (0 = none). */
	void setSplitX(int twips);

	/** Sets the horizontal split's offset in twips (0 = none). */
	void setSplitY(int twips);

	/** Returns the first row of the lower panes. */
	int getSplitRow();

	/** Sets the first row of the lower panes. */
	void setSplitRow(int row);

	/** Returns the first column of the right panes. */
	int getSplitColumn();

	/** Sets the first column of the right panes. */
	void setSplitColumn(int col);

	/** Sets the active pane (3 = no split). */
	void setPaneState(short state);

	/** Returns the pane state of a split without a vertical part (noX) and/or without a horizontal part (noY). */
	static int toPaneState(boolean noX, boolean noY) {
		// Passes both flags to CalcSheet, which works out the value; this interface adds nothing
		// to it.
		return com.tf.calc.doc.CalcSheet.toPaneState(noX, noY);
	}

	/** Tells whether the window is split into panes. */
	boolean hasPanes();

	/** Tells whether the window is split into panes. */
	boolean isSplit();

	/** Tells whether the split bars take room between the panes. */
	boolean isSplitBarShown();

	/** Returns the shown width in pixels of the columns from one (included) to another (excluded). */
	int getColumnsWidth(int from, int to);

	/** Returns the shown height in pixels of the rows from one (included) to another (excluded). */
	int getRowsHeight(int from, int to);

	/** Returns how many rows after a first one start within a height. */
	int getVisibleRowCount(int first, int height);

	/** Returns how many columns after a first one start within a width. */
	int getVisibleColumnCount(int first, int width);

	/** Returns the last row from a first one that fits whole within a height. */
	int getLastFullyVisibleRow(int first, int height);

	/** Returns the last column from a first one that fits whole within a width. */
	int getLastFullyVisibleColumn(int first, int width);

	/** Tells whether the sheet's rows end at a fixed count. */
	boolean hasRowLimit();

	/** Returns the row count the sheet is limited to, or 0 when it has all MAX_ROWS rows. */
	int getRowLimit();

	/** Limits the sheet to a row count (0 = all rows). */
	void setRowLimit(int rows);

	/** Same as setRowLimit: the number of rows laid out. */
	void setVisibleRowCount(int rows);

	/** Tells whether panes are frozen. */
	boolean isFrozen();

	/** Returns the first column right of frozen panes (the split column). */
	int getFrozenColumn();

	/** Sets the first column right of frozen panes (the split column). */
	void setFrozenColumn(int col);

	/** Returns the cell store. */
	com.tf.calc.doc.CellStore getCellTable();
}
