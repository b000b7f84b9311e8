package com.tf.cvcalc.view.dlg;

/**
 * The Ungroup dialog: asks whether the rows or the columns of the selection are ungrouped; OK removes one outline
 * level from them as one undoable step, showing those that leave every group.
 */
public class UngroupDialog extends com.tf.calc.view.dlg.GroupDialog {

	/**
	 * Creates the dialog over a window.
	 */
	public UngroupDialog(Object owner, boolean modal) {
		// The third argument, true, is all that this class passes differently to GroupDialog.
		super(owner, modal, true);
	}
}
