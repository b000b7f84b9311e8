package com.tf.cvcalc.view.edit;

/**
 * The parameters of a format painting edit.
 */
public class EditInfo extends EditDescriptor {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the parameters of the type and copy type.
	 */
	public EditInfo(int type, int copyType) {
		// The copy type is stored as the descriptor's sub-type.
		super(type, copyType);
	}
}
