package com.tf.common.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for each applet, the URL and the local path of the document it has open.
 */
public final class AppletManager {

	/**
	 * Keyed by applet id; each value is {url, path}. All access holds the class lock.
	 */
	private static final Map<String, String[]> DOCUMENTS = new HashMap<String, String[]>();

	private AppletManager() {
	}

	/** Records the document (URL and local path) an applet opened. */
	public static synchronized void register(String appletId, String url, String path) {
		// Registering an id again replaces its earlier document.
		DOCUMENTS.put(appletId, new String[] { url, path });
	}

	/** Returns the URL and local path of an applet's document, or null. */
	public static synchronized String[] getDocument(String appletId) {
		// Returns the stored array itself, so a caller's changes to it show in later lookups.
		return DOCUMENTS.get(appletId);
	}
}
