package com.tf.common.security;

import com.tf.common.security.acl.AccessControlList;

/**
 * Holds the access control list that may restrict the program's commands (none on the desktop).
 */
public final class TFAclManager {

	/**
	 * Static and unsynchronized. It stays null, meaning no restriction, until a list is set.
	 */
	private static AccessControlList list;

	private TFAclManager() {
	}

	/** Returns the access control list, or null when every command is allowed. */
	public static AccessControlList getAccessControlList() {
		return list;
	}

	/** Sets the access control list, null to allow every command. */
	public static void setAccessControlList(AccessControlList acl) {
		list = acl;
	}
}
