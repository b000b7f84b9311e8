package com.tf.calc.view.edit;

import com.tf.cvcalc.view.edit.EditDescriptor;

/**
 * Cuts the described cells: they go on the clipboard marked as cut, and the paste moves them.
 */
public class CalcCutEdit extends CalcCopyCommand {

	/**
	 * Creates the cut of the cells described by "sheet", "ranges" and "bookView" (type 1).
	 */
	public CalcCutEdit(EditDescriptor descriptor) {
		// The type comes from the descriptor; perform and cancel are the copy's.
		super(descriptor);
	}
}
