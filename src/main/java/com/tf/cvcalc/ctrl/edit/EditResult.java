package com.tf.cvcalc.ctrl.edit;

/**
 * Reads the result codes of the edit checks: a positive code is the kind of range that may be copied or cut.
 */
public final class EditResult {

	private EditResult() {
	}

	/** Returns whether the check's code allows the edit. */
	public static boolean isSuccess(int code) {
		// Zero and negative codes both refuse the edit; any positive kind allows it.
		return code > 0;
	}
}
