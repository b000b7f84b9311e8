package com.tf.cvcalc.view.action;

import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.view.ui.BaseAction;

/**
 * The base of the page setup action.
 */
public class AbstractPageSetupAction extends BaseAction {

	/** The id of the page setup action. */
	public static final String ID = "file/page setup";

	/**
	 * Creates the action with the checks that enable it.
	 */
	public AbstractPageSetupAction(Condition[] checks) {
		super(ID, checks);
	}

	/** Shows the page setup dialog of the active window (modal); the dialog applies what the user confirms. */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		com.tf.calc.view.CalcBookFrame frame = com.tf.cvcalc.doc.CalcApplication.getInstance().getActiveFrame();
		// Nothing happens when no window is active.
		if (frame != null) {
			createDialog(frame).showDialog();
		}
	}

	/** Returns the page setup dialog of a window. */
	protected com.tf.cvcalc.view.dlg.CalcDialog createDialog(com.tf.cvcalc.view.FrameView view) {
		// The window serves as both of the first two arguments.
		return new com.tf.calc.view.dlg.PageSetupDialog(view, view, true);
	}
}
