package com.tf.calc.view.dlg;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.edit.CellInsertEdit;
import com.tf.calc.view.edit.EditDelegator;
import com.tf.calc.view.edit.PasteData;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Insert dialog: inserts empty cells at the selection shifting the others right or down, or entire rows or
 * columns; or, for copied or cut cells, inserts them shifting the others right or down.
 */
public class InsertDialog extends CalcDialog {

	/** The dialog inserts empty cells. */
	public static final int TYPE_INSERT = 0;

	/** The dialog inserts the cells on the clipboard. */
	public static final int TYPE_PASTE = 1;

	/** The window whose selection is the target. */
	private final CalcBookFrame frame;

	/** The clipboard's cells for TYPE_PASTE, else null. */
	private final PasteData data;

	/** Shift right, shift down (, entire row, entire column). */
	private final JRadioButton[] choice;

	/**
	 * Creates the dialog that inserts empty cells (TYPE_INSERT).
	 */
	public InsertDialog(Object owner, boolean modal, int type) {
		this(owner, modal, type, null);
	}

	/**
	 * Creates the dialog; with TYPE_PASTE it inserts the given clipboard cells.
	 */
	public InsertDialog(Object owner, boolean modal, int type, PasteData data) {
		super(owner, modal);
		frame = EditDialogs.frameOf(owner);
		// Clipboard data is kept only for TYPE_PASTE; with any other type it is ignored.
		this.data = type == TYPE_PASTE ? data : null;
		setTitle("Insert");
		JPanel p = new JPanel(new GridLayout(0, 1));
		// Paste offers only the two shift choices, so the chosen index is then 0 or 1.
		choice = EditDialogs.options(p, "Insert", this.data != null ? new String[] { "Shift cells right",
				"Shift cells down" } : new String[] { "Shift cells right", "Shift cells down", "Entire row",
				"Entire column" });
		// "Shift cells down" is preselected in both forms.
		choice[1].setSelected(true);
		content.add(p);
		addOkCancel();
	}

	/** Inserts as chosen, as one undoable step. */
	protected boolean apply() {
		// Index order follows the labels: 0 right, 1 down, 2 entire row, 3 entire column.
		int c = EditDialogs.chosen(choice);
		if (data != null) {
			// c == 1 means the clipboard cells shift the others down; otherwise they shift them
			// right.
			new CellInsertEdit(frame, data).insertShifted(frame.getActiveSheet().getSelection(), c == 1);
			return true;
		}
		EditDelegator d = new EditDelegator(frame);
		if (c < 2) {
			d.insertCells(c == 1);
		} else if (c == 2) {
			d.insertRows();
		} else {
			d.insertColumns();
		}
		return true;
	}
}
