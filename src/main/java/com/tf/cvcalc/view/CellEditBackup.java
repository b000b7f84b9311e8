package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CellEditorPanel;

/**
 * The text of a cell edit that a save ended without entering it, so that the edit can be taken up again.
 */
public class CellEditBackup {

	/** The backup of the last cell edit a save ended, or null. */
	public static CellEditBackup current;

	private final CalcBookView view;
	private final int row;
	private final int col;
	private final String text;

	private CellEditBackup(CalcBookView view, String text) {
		this.view = view;
		// The active cell is read at backup time, before the save moves on.
		this.row = view.getActiveSheet().getSelection().getActiveRow();
		this.col = view.getActiveSheet().getSelection().getActiveColumn();
		this.text = text;
	}

	/** Keeps the text being edited in a book view as the current backup. */
	public static void backup(CalcBookView view) {
		// Only one backup is kept, and a new one replaces the previous one.
		current = new CellEditBackup(view, view.getCellEditor().getText());
	}

	/** Starts editing the backed-up cell again with its text, and clears the backup. */
	public void restore() {
		// The backup is cleared first, so current gives it out at most once.
		current = null;
		view.getActiveSheet().getSelection().setActiveCell(row, col);
		// Editing restarts in enter mode with the saved text.
		view.getCellEditor().startEditing(CellEditorPanel.MODE_ENTER, text);
	}
}
