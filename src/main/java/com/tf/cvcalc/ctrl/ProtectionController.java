package com.tf.cvcalc.ctrl;

/**
 * A name under which the actions ask {@link ProtectionManager} about protection and edit status.
 */
public interface ProtectionController {

	/** The one manager. */
	ProtectionManager INSTANCE = ProtectionManager.INSTANCE;
}
