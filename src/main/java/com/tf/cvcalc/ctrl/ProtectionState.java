package com.tf.cvcalc.ctrl;

/**
 * A name under which the actions ask {@link ProtectionManager} about protection.
 */
public interface ProtectionState {

	/** The one manager. */
	ProtectionManager CURRENT = ProtectionManager.INSTANCE;
}
