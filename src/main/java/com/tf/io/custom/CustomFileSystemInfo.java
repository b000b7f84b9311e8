package com.tf.io.custom;

import java.util.HashMap;
import java.util.Map;

/**
 * What the program knows about the documents it opened from a document server, by path.
 */
public final class CustomFileSystemInfo {

	/**
	 * Paths are used as given, so one file under two spellings has two entries; the lock is the
	 * class.
	 */
	private static final Map<String, Object> INFOS = new HashMap<String, Object>();

	private CustomFileSystemInfo() {
	}

	/** Records the server information of a document's path. */
	public static synchronized void putCustomFileSystemInfo(String path, Object info) {
		// A second put for the same path replaces the earlier information.
		INFOS.put(path, info);
	}

	/** Returns the server information of a document's path, or null. */
	public static synchronized Object getCustomFileSystemInfo(String path) {
		return INFOS.get(path);
	}

	/** Forgets the server information of a document's path (when it is closed or saved elsewhere). */
	public static synchronized void removeCustomFileSystemInfo(String path) {
		INFOS.remove(path);
	}
}
