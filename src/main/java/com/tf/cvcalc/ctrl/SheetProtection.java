package com.tf.cvcalc.ctrl;

/**
 * A name under which the actions ask {@link ProtectionManager} about the active sheet's protection.
 */
public interface SheetProtection {

	/** The one manager. */
	ProtectionManager INSTANCE = ProtectionManager.INSTANCE;

	/** The one manager. */
	ProtectionManager CURRENT = ProtectionManager.INSTANCE;
}
