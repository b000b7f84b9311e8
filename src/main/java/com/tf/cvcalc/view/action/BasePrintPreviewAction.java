package com.tf.cvcalc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.StateUpdater;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.view.ui.BaseAction;

/**
 * Switches the active window between normal view and print preview.
 */
public class BasePrintPreviewAction extends BaseAction {

	/** The id of the print preview action. */
	public static final String ID = "file/printpreview";

	/**
	 * Creates the action with the checks that enable it.
	 */
	public BasePrintPreviewAction(Condition[] checks) {
		super(ID, checks);
	}

	/**
	 * Toggles print preview of the active window and re-evaluates the actions.
	 */
	public void actionPerformed(ActionEvent e) {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		if (frame != null) {
			// Each call flips the mode, so two calls in a row return to the starting view.
			frame.setPreviewMode(!frame.isPreviewMode());
			// Re-evaluates the actions at once, since their checks can depend on the mode just
			// changed.
			StateUpdater.INSTANCE.update();
		}
	}
}
