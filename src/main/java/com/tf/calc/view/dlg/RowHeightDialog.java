package com.tf.calc.view.dlg;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import com.tf.calc.doc.CalcColumnInfo;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Row Height dialog: a height in points (1 pt = 4/3 px) set on every selected row as one undoable step.
 */
public class RowHeightDialog extends CalcDialog {

	/** The height field, in points. */
	protected final JTextField field = new JTextField(8);

	/**
	 * Creates the dialog over an owner, seeded with a height in pixels (-1 leaves it empty: the rows differ).
	 */
	public RowHeightDialog(Object owner, int type, double height, boolean modal) {
		super(owner, modal);
		setTitle("Row Height");
		// Points are pixels times 0.75, e.g. 20 px shows as 15.
		field.setText(height < 0 ? "" : format(height * 0.75));
		content.add(new JLabel("Row height (points):"), BorderLayout.WEST);
		content.add(field, BorderLayout.CENTER);
		addOkCancel();
	}

	/** Formats a size without needless decimals. */
	static String format(double v) {
		// Rounds to two decimals, and whole values print without ".0": 15.0 gives "15", 8.571
		// gives "8.57".
		double r = Math.round(v * 100) / 100.0;
		return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
	}

	/** Sets the selected rows to the entered height. */
	protected boolean apply() {
		final double pt = parseNumber(field.getText());
		if (Double.isNaN(pt) || pt < 0 || pt > 409) {
			JOptionPane.showMessageDialog(this, "Enter a number between 0 and 409.", getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		recordStep("Row Height", new Runnable() {
			public void run() {
				CalcColumnInfo info = activeSheet().getColumnInfo();
				Selection sel = activeSheet().getSelection();
				// For example, 15 pt gives 20 px, and the limit of 409 pt gives round(545.33) =
				// 545 px.
				int px = (int) Math.round(pt * 4 / 3);
				for (int i = 0; i < sel.getRangeCount(); i++) {
					CellRange r = sel.getRange(i);
					for (int row = r.getStartRow(); row <= r.getEndRow(); row++) {
						info.setRowHeight(row, px);
						// Any height that rounds to 0 px hides the row, e.g. 0.3 pt. Every other
						// height shows it.
						info.setRowHidden(row, px == 0);
					}
				}
			}
		});
		return true;
	}
}
