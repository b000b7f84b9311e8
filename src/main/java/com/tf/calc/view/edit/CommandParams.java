package com.tf.calc.view.edit;

import com.tf.cvcalc.view.edit.EditDescriptor;

/**
 * The parameters of a {@link Command}: the book view, the sheet, the target ranges and the paste options.
 */
public class CommandParams extends EditDescriptor {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates empty parameters.
	 */
	public CommandParams() {
		// Starts empty. A missing option reads as 0 or false in CellPasteCommand.
		super(0);
	}
}
