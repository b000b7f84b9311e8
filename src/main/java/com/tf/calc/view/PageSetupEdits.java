package com.tf.calc.view;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.PageSetup;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.cvcalc.doc.CellRange;

/**
 * Changes of a sheet's page setup (print area, margins, header and footer...) as undoable steps, and the A1
 * texts of print areas.
 */
public final class PageSetupEdits {

	private PageSetupEdits() {
	}

	/** Replaces the active sheet's page setup of a window as one undoable step with a name. */
	public static void change(CalcBookFrame frame, String name, PageSetup setup) {
		CalcSheet sheet = frame.getActiveSheet();
		CalcUndoEdit edit = new CalcUndoEdit(name, frame.getBookView(), sheet, sheet.getSelection());
		// The state is stored before and after the new setup is set; swapping these steps would
		// make undo restore the wrong setup.
		edit.storeBefore();
		sheet.setPageSetup(setup);
		edit.storeAfter();
		edit.end();
		frame.getBookView().getUndoSupport().postEdit(edit);
		frame.getBookView().repaint();
	}

	/** Makes the selected range of a window's active sheet its print area. */
	public static void setPrintArea(CalcBookFrame frame) {
		// A copy is changed, so the sheet's current setup is still intact when the undo edit
		// stores its state before the change.
		PageSetup ps = (PageSetup) frame.getActiveSheet().getPageSetup().clone();
		ps.setPrintArea(frame.getActiveSheet().getSelection().getActiveRange());
		change(frame, "Set Print Area", ps);
	}

	/** Clears the print area of a window's active sheet. */
	public static void clearPrintArea(CalcBookFrame frame) {
		PageSetup ps = (PageSetup) frame.getActiveSheet().getPageSetup().clone();
		ps.setPrintArea(null);
		change(frame, "Clear Print Area", ps);
	}

	/** Returns the A1 text of a range ("A1:C10", or "B2" for one cell). */
	public static String toA1(CellRange r) {
		String a = cell(r.getStartRow(), r.getStartColumn());
		return r.getRowCount() == 1 && r.getColumnCount() == 1 ? a : a + ":" + cell(r.getEndRow(), r.getEndColumn());
	}

	private static String cell(int row, int col) {
		String letters = "";
		// Column letters count in base 26 with no zero digit. Column 0 is A, 25 is Z and 26 is AA.
		// Column 27 gives c = 28, so B, then c = 1 gives A, which makes "AB".
		for (int c = col + 1; c > 0; c = (c - 1) / 26) {
			letters = (char) ('A' + (c - 1) % 26) + letters;
		}
		return letters + (row + 1);
	}

	/** Parses "A1", "A1:C10" or "$A$1:$C$10" into a range, or returns null when the text is no range. */
	public static CellRange parseA1(String text) {
		// "$" signs and case are ignored, and a text with more than one colon is no range. Empty
		// text reaches parseCell as "" and gives null.
		String[] parts = text.replace("$", "").toUpperCase().split(":");
		if (parts.length > 2) {
			return null;
		}
		int[] a = parseCell(parts[0]);
		int[] b = parts.length == 2 ? parseCell(parts[1]) : a;
		if (a == null || b == null) {
			return null;
		}
		// The corners are put in order, so "C10:A1" gives the same range as "A1:C10".
		return new CellRange(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
	}

	private static int[] parseCell(String s) {
		int i = 0;
		int col = 0;
		while (i < s.length() && s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
			// For example, "AB" gives 1 * 26 + 2 = 28, which is column index 27.
			col = col * 26 + s.charAt(i++) - 'A' + 1;
		}
		// A cell needs both letters and digits, and its column within the sheet. Rows are 1-based
		// in the text and 0-based in the result.
		if (i == 0 || i == s.length() || col > CalcSheet.MAX_COLUMNS) {
			return null;
		}
		try {
			int row = Integer.parseInt(s.substring(i));
			return row < 1 || row > CalcSheet.MAX_ROWS ? null : new int[] { row - 1, col - 1 };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
