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
 * The Column Width dialog: a width in characters (7 px each, plus 5 px padding) set on every selected column as
 * one undoable step.
 */
public class RowColumnSizeDialog extends CalcDialog {

	/** The width field, in characters. */
	protected final JTextField field = new JTextField(8);

	/**
	 * Creates the dialog over an owner, seeded with a width in pixels less the grid line (-1: the columns differ).
	 */
	public RowColumnSizeDialog(Object owner, int type, double width, boolean modal) {
		super(owner, modal);
		setTitle("Column Width");
		// Adding 1 puts the grid line back. For example, 63 px becomes 64, so (64 - 5) / 7 = 8.43
		// characters.
		field.setText(width < 0 ? "" : RowHeightDialog.format(toCharacters(width + 1)));
		content.add(new JLabel("Column width (characters):"), BorderLayout.WEST);
		content.add(field, BorderLayout.CENTER);
		addOkCancel();
	}

	/** Turns a width in pixels into characters. */
	static double toCharacters(double px) {
		// For example, 75 px gives (75 - 5) / 7 = 10 characters. Widths under 5 px give 0.
		return Math.max(0, (px - 5) / 7);
	}

	/** Turns a width in characters into pixels. */
	static int toPixels(double chars) {
		// For example, 8.43 characters gives round(59.01) + 5 = 64 px. Zero or less gives 0.
		return chars <= 0 ? 0 : (int) Math.round(chars * 7) + 5;
	}

	/** Sets the selected columns to the entered width (0 hides them). */
	protected boolean apply() {
		final double chars = parseNumber(field.getText());
		// NaN is refused, as are values outside 0 to 255; the dialog then stays open.
		if (Double.isNaN(chars) || chars < 0 || chars > 255) {
			JOptionPane.showMessageDialog(this, "Enter a number between 0 and 255.", getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		recordStep("Column Width", new Runnable() {
			public void run() {
				CalcColumnInfo info = activeSheet().getColumnInfo();
				Selection sel = activeSheet().getSelection();
				for (int i = 0; i < sel.getRangeCount(); i++) {
					CellRange r = sel.getRange(i);
					for (int c = r.getStartColumn(); c <= r.getEndColumn(); c++) {
						// A width of 0 only hides the columns and leaves their stored width as it
						// was.
						if (chars > 0) {
							info.setColumnWidth(c, toPixels(chars));
						}
						// Any width above 0 also shows columns that were hidden.
						info.setColumnHidden(c, chars == 0);
					}
				}
			}
		});
		return true;
	}
}
