package com.tf.calc.view.dlg;

import java.io.File;

import com.tf.common.dlg.HyperlinkDialog;
import com.tf.cvcalc.view.BookFrame;

/**
 * The hyperlink dialog of a document window: a local file's address is kept relative to the book's folder (to
 * the file system root for a book never saved), the way links are stored and opened.
 */
public class CalcHyperlinkDialog extends HyperlinkDialog {

	/** The kind of the object the link is for: a cell. */
	public static final int CELL = 1;

	private final BookFrame frame;

	/**
	 * Creates the dialog of a window for a link of a cell (kind 1) or of a shape (any other kind, which has no
	 * text to display).
	 */
	public CalcHyperlinkDialog(BookFrame frame, int kind) {
		super(frame);
		this.frame = frame;
		if (kind != CELL) {
			setDisplayText("", false);
		}
	}

	/** Returns the folder of the book's file, or null when the book was never saved. */
	private File bookFolder() {
		String path = frame.getBookView().getDocumentProperties().getProperty("String Path", null);
		// getAbsoluteFile gives a bare file name such as "book.xls" the current folder as its
		// parent; without it the parent would be null.
		return path == null ? null : new File(path).getAbsoluteFile().getParentFile();
	}

	/**
	 * Browses in the book's folder; with no saved path, or a bare name with no parent, it falls
	 * back to the inherited directory.
	 */
	protected String getBrowseDirectory() {
		File dir = new File(frame.getBookView().getDocumentProperties().getProperty("String Path", "")).getParentFile();
		return dir == null ? super.getBrowseDirectory() : dir.getPath();
	}

	/** Returns the address; an absolute local path comes back relative to the book's folder. */
	public String getAddress() {
		String a = super.getAddress();
		// Only link type 0 whose address starts with the separator is rebased; "\\\\" addresses
		// (network shares) and any other address come back as typed.
		if (getLinkType() != 0 || !a.startsWith(File.separator) || a.startsWith("\\\\")) {
			return a;
		}
		String saved = frame.getBookView().getDocumentProperties().getProperty("String Path", "");
		// A saved path with no parent folder (never saved, or a bare name) is rebased on the root,
		// so "/a/b.txt" becomes "a/b.txt".
		File base = new File(saved).getParentFile() == null ? new File(File.separator) : bookFolder();
		// Example: "/home/u/a.xls" with the book in "/home/u/docs" gives "../a.xls".
		return base.toPath().relativize(new File(a).toPath()).toString();
	}
}
