package com.tf.calc.view.dlg;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.edit.CellPasteCommand;
import com.tf.calc.view.edit.CommandParams;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.edit.CalcClipboard;
import com.tf.cvcalc.view.edit.CellClipboardContents;

/**
 * The Paste Special dialog: pastes the copied cells' contents, formulas, values or formats, optionally combined
 * with the target's numbers, skipping blanks or transposed; one undoable step.
 */
public class PasteSpecialDialog extends com.tf.cvcalc.view.dlg.CalcDialog {

	/** The window pasted into. */
	private final CalcBookFrame frame;

	/** All, formulas, values, formats. */
	private final JRadioButton[] what;

	/** None, add, subtract, multiply, divide. */
	private final JRadioButton[] operation;

	/** Skip blanks. */
	private final JCheckBox skipBlanks = new JCheckBox("Skip blanks");

	/** Transpose. */
	private final JCheckBox transpose = new JCheckBox("Transpose");

	/**
	 * Creates the dialog over a document window.
	 */
	public PasteSpecialDialog(Object owner, boolean modal) {
		super(owner, modal);
		frame = EditDialogs.frameOf(owner);
		setTitle("Paste Special");
		// One row with any number of columns puts the two option groups side by side.
		JPanel p = new JPanel(new GridLayout(1, 0, 6, 6));
		what = EditDialogs.options(p, "Paste", new String[] { "All", "Formulas", "Values", "Formats" });
		operation = EditDialogs.options(p, "Operation", new String[] { "None", "Add", "Subtract", "Multiply",
				"Divide" });
		content.add(p);
		JPanel q = new JPanel();
		q.add(skipBlanks);
		q.add(transpose);
		content.add(q, java.awt.BorderLayout.SOUTH);
		addOkCancel();
	}

	/** Pastes the copied cells at the selection as chosen. */
	protected boolean apply() {
		Object c = CalcClipboard.INSTANCE.getContents();
		// Nothing copied, non-cell contents, or contents in mode 1 all give the warning. The
		// dialog then stays open.
		if (!(c instanceof CellClipboardContents) || ((CellClipboardContents) c).getData().getMode() == 1) {
			CalcViewUtil.showMessage("ID_MSG_CANNOT_PASTE_ON_INVALID_SELECTION", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		CalcSheet sheet = frame.getActiveSheet();
		CommandParams params = new CommandParams();
		params.put("bookView", frame.getBookView());
		params.put("sheet", sheet);
		params.put("ranges", CellRange.copyOf(sheet.getSelection().getRanges()));
		params.put("what", Integer.valueOf(EditDialogs.chosen(what)));
		params.put("operation", Integer.valueOf(EditDialogs.chosen(operation)));
		params.put("skipBlanks", Boolean.valueOf(skipBlanks.isSelected()));
		params.put("transpose", Boolean.valueOf(transpose.isSelected()));
		CellPasteCommand cmd = new CellPasteCommand();
		// The command runs first; its edit is posted here afterwards, so one undo takes back the
		// whole paste.
		cmd.execute(params);
		frame.getBookView().getUndoSupport().postEdit(cmd.getUndoableEdit());
		// The view is repainted so the pasted cells show at once.
		frame.getBookView().repaint();
		return true;
	}
}
