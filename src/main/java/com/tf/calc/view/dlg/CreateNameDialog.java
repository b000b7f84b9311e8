package com.tf.calc.view.dlg;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.SnapshotEdit;
import com.tf.calc.view.util.MessageUtil;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Create Names dialog: names the columns (rows) of the selection after the labels in its top row, left
 * column, bottom row or right column, as one undoable step.
 */
public class CreateNameDialog extends CalcDialog {

	private final CalcBookFrame frame;

	final JCheckBox top = new JCheckBox("Top row");
	final JCheckBox left = new JCheckBox("Left column");
	final JCheckBox bottom = new JCheckBox("Bottom row");
	final JCheckBox right = new JCheckBox("Right column");

	/**
	 * Creates the dialog for the active window's selection; the side holding text labels is checked.
	 */
	public CreateNameDialog(Object owner, boolean modal) {
		super(owner, modal);
		setTitle("Create Names");
		// The owner must be a CalcBookFrame; any other owner fails with a ClassCastException.
		frame = (CalcBookFrame) owner;
		CalcSheet sheet = frame.getBook().getActiveSheet();
		CellRange r = sheet.getSelection().getActiveRange();
		// Tests the top-right cell of the selection; for A1:C5 that is C1. Top is offered only for
		// more than one row.
		boolean topText = sheet.getValue(r.getStartRow(), r.getEndColumn()) instanceof String;
		top.setSelected(topText && r.getRowCount() > 1);
		// Left is tested only when Top was not, using the bottom-left cell (A5 for A1:C5).
		left.setSelected(!topText && sheet.getValue(r.getEndRow(), r.getStartColumn()) instanceof String);
		JPanel p = new JPanel(new GridLayout(0, 1));
		p.add(top);
		p.add(left);
		p.add(bottom);
		p.add(right);
		content.add(p);
		addOkCancel();
	}

	/** Defines the names of the checked sides. */
	protected boolean apply() {
		CalcSheet sheet = frame.getBook().getActiveSheet();
		CellRange r = sheet.getSelection().getActiveRange();
		// The snapshot is taken before any name is defined, so undo restores the names as they
		// were.
		SnapshotEdit edit = new SnapshotEdit("Create Names", frame.getBook());
		// Checked label rows and columns are left out of the named areas; with Top on A1:C5, each
		// column is named over rows 2 to 5.
		int r1 = r.getStartRow() + (top.isSelected() ? 1 : 0);
		int r2 = r.getEndRow() - (bottom.isSelected() ? 1 : 0);
		int c1 = r.getStartColumn() + (left.isSelected() ? 1 : 0);
		int c2 = r.getEndColumn() - (right.isSelected() ? 1 : 0);
		// Example: a one-row selection with Top checked gives r1 > r2. Nothing has been defined,
		// so the edit is dropped without being posted.
		if (r1 > r2 || c1 > c2) {
			MessageUtil.showMessage("ID_MSG_INVALID_NAME", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Top and bottom labels name the data of their column, from r1 to r2.
		for (int c = c1; c <= c2; c++) {
			if (top.isSelected()) {
				define(sheet, r.getStartRow(), c, new CellRange(r1, c, r2, c));
			}
			if (bottom.isSelected()) {
				define(sheet, r.getEndRow(), c, new CellRange(r1, c, r2, c));
			}
		}
		// Left and right labels name the data of their row, from c1 to c2; with Top and Left both
		// checked the corner cell is in no area.
		for (int row = r1; row <= r2; row++) {
			if (left.isSelected()) {
				define(sheet, row, r.getStartColumn(), new CellRange(row, c1, row, c2));
			}
			if (right.isSelected()) {
				define(sheet, row, r.getEndColumn(), new CellRange(row, c1, row, c2));
			}
		}
		edit.end();
		frame.getBookView().getUndoSupport().postEdit(edit);
		return true;
	}

	/** Defines a name from a label cell's text (spaces become _) for an area; labels that cannot name are skipped. */
	private void define(CalcSheet sheet, int row, int col, CellRange area) {
		// Each run of characters other than letters, digits, _ and . becomes one _; "1st Qtr"
		// becomes "1st_Qtr" and then "_1st_Qtr".
		String label = sheet.getDisplayText(row, col).trim().replaceAll("[^A-Za-z0-9_.]+", "_");
		// An empty label stays empty, and isValidName rejects it.
		if (label.length() > 0 && !Character.isLetter(label.charAt(0)) && label.charAt(0) != '_') {
			label = "_" + label;
		}
		// A label that reads as a cell reference, such as "Q1", is skipped without a message.
		if (DefineNameDialog.isValidName(label)) {
			sheet.getBook().defineName(label, DefineNameDialog.reference(sheet, area), null);
		}
	}
}
