package com.tf.cvcalc.view.ui;

import com.tf.cvcalc.ctrl.Condition;

/**
 * A base of the spreadsheet actions; the behaviour comes from {@link BaseAction} and the subclass.
 */
public class CalcAction extends BaseAction {

	/**
	 * Creates the action with its id and the checks that enable it.
	 */
	public CalcAction(String id, Condition[] checks) {
		super(id, checks);
	}

	/**
	 * Fills the selection of the active window in a direction (1 up, 2 down, 3 right, 4 left), reporting
	 * merged cells in the way; the caller records the undo step.
	 */
	public static void fill(int direction) {
		com.tf.calc.view.CalcBookFrame frame = com.tf.cvcalc.doc.CalcApplication.getInstance().getActiveFrame();
		com.tf.calc.doc.CalcSheet sheet = frame.getActiveSheet();
		try {
			// The undo step is not recorded here. A CellSizeException leaves the sheet unchanged
			// by this call and is shown as a warning.
			new com.tf.calc.view.edit.FillEdit(sheet, sheet.getSelection(), direction).fill(true);
		} catch (com.tf.calc.ctrl.exception.CellSizeException e) {
			com.tf.calc.view.util.CalcViewUtil.showMessage(e.getMessage(), javax.swing.JOptionPane.WARNING_MESSAGE);
		}
		// Runs whether the fill succeeded or was refused.
		frame.getBookView().repaint();
	}
}
