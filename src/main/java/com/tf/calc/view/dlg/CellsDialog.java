package com.tf.calc.view.dlg;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.tf.calc.view.edit.EditDelegator;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Delete dialog: deletes the selected cells shifting the others left or up, or deletes their entire rows or
 * columns.
 */
public class CellsDialog extends CalcDialog {

	/** The dialog deletes cells. */
	public static final int DELETE = 1;

	/** The window whose selection is deleted. */
	private final Object frame;

	/** Shift cells left, shift cells up, entire row, entire column. */
	private final JRadioButton[] choice;

	/**
	 * Creates the dialog over a document window; the kind is DELETE.
	 */
	public CellsDialog(Object owner, boolean modal, int kind) {
		super(owner, modal);
		// An owner that is not a document window means the active window's selection is deleted.
		this.frame = EditDialogs.frameOf(owner);
		setTitle("Delete");
		JPanel p = new JPanel(new GridLayout(0, 1));
		choice = EditDialogs.options(p, "Delete", new String[] { "Shift cells left", "Shift cells up", "Entire row",
				"Entire column" });
		// Shift cells up is the default, replacing the first option that options() chose.
		choice[1].setSelected(true);
		content.add(p);
		addOkCancel();
	}

	/** Deletes as chosen, as one undoable step. */
	protected boolean apply() {
		EditDelegator d = new EditDelegator(frame);
		// The case numbers follow the order of the option texts; default covers "Entire column".
		switch (EditDialogs.chosen(choice)) {
		case 0:
			// false shifts the remaining cells left, true shifts them up.
			d.deleteCells(false);
			break;
		case 1:
			d.deleteCells(true);
			break;
		case 2:
			d.deleteRows();
			break;
		default:
			d.deleteColumns();
		}
		// Never keeps the dialog open.
		return true;
	}
}
