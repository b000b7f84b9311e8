package com.tf.common.security.acl;

import java.util.HashMap;
import java.util.Map;

/**
 * Permissions of commands by their action id: 1 allowed, 0 denied; ids not listed are allowed.
 */
public class AccessControlList {

	private final Map<String, Integer> permissions = new HashMap<String, Integer>();

	/** Returns the permission of a command id: 1 allowed, 0 denied. */
	public int getPermission(String id) {
		Integer p = permissions.get(id);
		// An id never set counts as allowed (1). A stored value, even one other than 0 or 1, is
		// returned as it is.
		return p == null ? 1 : p.intValue();
	}

	/** Sets the permission of a command id. */
	public void setPermission(String id, int permission) {
		permissions.put(id, Integer.valueOf(permission));
	}
}
