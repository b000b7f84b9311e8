package com.tf.cvcalc.doc.filter;

import java.io.File;
import java.io.IOException;

/**
 * A writer of one file type: prepare checks the target and keeps what to write, export writes it.
 */
public abstract class ExportFilter {

	private ExportInfo info;

	/**
	 * Takes what to write, and fails when the target file or its folder cannot be written.
	 */
	public void prepare(ExportInfo info) throws IOException {
		// The absolute path gives a relative name a parent folder to check.
		File f = info.getFile().getFile().getAbsoluteFile();
		File dir = f.getParentFile();
		// A new file needs a writable folder, and an existing file must itself be writable.
		if (dir == null || !dir.isDirectory() || !dir.canWrite() || (f.exists() && !f.canWrite())) {
			throw new IOException("Cannot write " + f);
		}
		// This is kept only after the checks pass, so a failed prepare leaves the earlier info.
		this.info = info;
	}

	/** Returns what prepare took. */
	public ExportInfo getInfo() {
		return info;
	}

	/** Writes the prepared book to the prepared file. */
	public void export() throws IOException {
		write(info, info.getFile().getFile());
	}

	/** Writes the book of an export to a file. */
	protected abstract void write(ExportInfo info, File file) throws IOException;
}
