package com.tf.cvcalc.doc;

import javax.swing.event.ChangeListener;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;

/**
 * A workbook (root of the book names; the concrete class is calc.doc.CalcBook).
 */
public interface Book {

	/** Returns the number of sheets. */
	int getSheetCount();

	/** Returns a sheet by index. */
	CalcSheet getSheet(int index);

	/** Returns a sheet by name (ignoring case), or null. */
	CalcSheet getSheet(String name);

	/** Returns a sheet's index, or -1. */
	int indexOf(Sheet sheet);

	/** Returns the active sheet. */
	CalcSheet getActiveSheet();

	/** Returns the active sheet's index. */
	int getActiveSheetIndex();

	/** Activates a sheet. */
	void setActiveSheetIndex(int index);

	/** Inserts a new empty sheet and returns it. */
	CalcSheet insertSheet(int index, String name);

	/** Removes a sheet. */
	void removeSheet(int index);

	/** Moves a sheet to another index. */
	void moveSheet(int from, int to);

	/** Recalculates every formula; returns true. */
	boolean recalculate();

	/** Returns the calculation engine (the book itself). */
	CalcBook getCalcEngine();

	/** Tells whether the book changed since it was last saved. */
	boolean isModified();

	/** Sets the modified flag. */
	void setModified(boolean b);

	/** Adds a listener told after every model change. */
	void addChangeListener(ChangeListener l);

	/** Removes a change listener. */
	void removeChangeListener(ChangeListener l);

	/** Tells the change listeners that the model changed. */
	void fireChanged();

	/** Returns a deep snapshot of the whole book for undo. */
	Object saveState();

	/** Puts back a snapshot taken by saveState. */
	void restoreState(Object state);

	/** Returns the document properties. */
	com.tf.ole.property.BuiltinPropertySet getDocInfo();

	/** Returns the document properties. */
	com.tf.ole.property.BuiltinPropertySet getSummaryInfo();

	/** Tells whether the next save keeps a .bak of the old file. */
	boolean isBackupEnabled();

	/** Sets whether the next save keeps a .bak of the old file. */
	void setBackupEnabled(boolean b);

	/** Returns the number of defined names. */
	int getNameCount();

	/** Returns a defined name by position. */
	DefinedName getDefinedName(int index);

	/** Returns the cell format table. */
	com.tf.cvcalc.base.format.FormatTable getFormatTable();

	/** Returns the cell format table. */
	com.tf.cvcalc.base.format.FormatTable getFormatList();

	/** Returns the style table. */
	com.tf.cvcalc.base.format.FormatTable getStyleTable();

	/** Returns the table holding the palette. */
	com.tf.cvcalc.base.format.FormatTable getPalette();

	/** Returns the active sheet. */
	CalcSheet getCurrentSheet();
}
