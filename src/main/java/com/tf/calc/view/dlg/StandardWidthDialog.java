package com.tf.calc.view.dlg;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Standard Width dialog: the width in characters of the columns without a width of their own; the calling
 * action records the undo step around it.
 */
public class StandardWidthDialog extends CalcDialog {

	/** The width field, in characters. */
	protected final JTextField field = new JTextField(8);

	/**
	 * Creates the dialog over an owner, seeded with the standard width in pixels less its padding.
	 */
	public StandardWidthDialog(Object owner, int type, double width, boolean modal) {
		super(owner, modal);
		setTitle("Standard Width");
		// The field shows the stored width divided by 7 before formatting, so a stored 63 is
		// offered as 9.
		field.setText(RowHeightDialog.format(width / 7));
		content.add(new JLabel("Standard column width (characters):"), BorderLayout.WEST);
		content.add(field, BorderLayout.CENTER);
		addOkCancel();
	}

	/** Sets the sheet's standard width. */
	protected boolean apply() {
		double chars = parseNumber(field.getText());
		// Non-numbers, zero, negatives and anything above 255 are refused; 255 itself is accepted,
		// and returning false leaves the width as it was.
		if (Double.isNaN(chars) || chars <= 0 || chars > 255) {
			JOptionPane.showMessageDialog(this, "Enter a number between 0 and 255.", getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		activeSheet().getColumnInfo().setStandardWidth(RowColumnSizeDialog.toPixels(chars));
		// The book is told of the change only after the new width is stored.
		activeSheet().getBook().changed();
		return true;
	}
}
