package com.tf.calc.view.edit;

import java.awt.Component;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.edit.CVEdit;
import com.tf.cvcalc.view.edit.CalcClipboard;
import com.tf.cvcalc.view.edit.CellClipboardContents;
import com.tf.cvcalc.view.edit.ClipboardContents;
import com.tf.cvcalc.view.edit.EditContext;
import com.tf.cvcalc.view.edit.EditDescriptor;
import com.tf.cvcalc.view.edit.RangeEdit;

/**
 * Copies the described cells: puts them on the clipboard (and their text on the system clipboard), marked
 * until the next copy, cut or cancel.
 */
public class CalcCopyCommand extends CVEdit implements RangeEdit {

	/** The clipboard contents this edit put there. */
	private ClipboardContents contents;

	/**
	 * Creates the copy of the cells described by "sheet", "ranges" and "bookView".
	 */
	public CalcCopyCommand(EditContext context) {
		super((EditDescriptor) context);
	}

	/** Puts the cells on the clipboard. */
	public void perform() {
		CalcSheet sheet = (CalcSheet) info.get("sheet");
		CellRange[] ranges = (CellRange[]) info.get("ranges");
		// The contents keep the edit's type, sub type, sheet and ranges for the later paste.
		contents = new CellClipboardContents(new PasteData(getType(), info.getSubType(), sheet, ranges));
		// Only the first range goes to the system clipboard as text.
		CalcClipboard.INSTANCE.setContents(contents, toText(sheet, ranges[0]));
		repaint();
	}

	/** Releases the marked source: cut cells are taken off the clipboard, copied ones stay. */
	public void cancel() {
		// Only contents of type 1 are cleared, and only while the clipboard still holds this
		// edit's contents; a later copy's contents stay.
		if (getType() == 1 && CalcClipboard.INSTANCE.getContents() == contents) {
			CalcClipboard.INSTANCE.clear();
		}
		repaint();
	}

	private void repaint() {
		Object view = info.get("bookView");
		if (view instanceof Component) {
			((Component) view).repaint();
		}
	}

	/** Returns the shown text of a range (up to the used area), cells separated by tabs and rows by line breaks. */
	static String toText(CalcSheet sheet, CellRange r) {
		StringBuilder sb = new StringBuilder();
		CellRange used = sheet.getUsedRange();
		// A sheet with no used area gives empty text.
		if (used == null) {
			return "";
		}
		// The text stops at the used area: a range to row 1000, with the used area ending at row
		// 9, gives rows up to 9.
		int rows = Math.min(r.getEndRow(), used.getEndRow());
		int cols = Math.min(r.getEndColumn(), used.getEndColumn());
		for (int i = r.getStartRow(); i <= rows; i++) {
			for (int j = r.getStartColumn(); j <= cols; j++) {
				// Cells are separated by tabs, and every row ends with a line break, the last one
				// included.
				if (j > r.getStartColumn()) {
					sb.append('\t');
				}
				sb.append(sheet.getDisplayText(i, j));
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
