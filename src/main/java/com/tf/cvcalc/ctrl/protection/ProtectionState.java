package com.tf.cvcalc.ctrl.protection;

import com.tf.cvcalc.ctrl.ProtectionManager;

/**
 * Static access to whether protection restricts input on the active sheet.
 */
public final class ProtectionState {

	private ProtectionState() {
	}

	/**
	 * Returns whether protection restricts input on the active sheet.
	 */
	public static boolean isEnabled() {
		// Same answer as isProtected, since the manager's isEnabled delegates to it.
		return ProtectionManager.INSTANCE.isEnabled();
	}
}
