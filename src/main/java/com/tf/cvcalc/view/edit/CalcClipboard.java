package com.tf.cvcalc.view.edit;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * The program's clipboard: it holds the copied or cut cells (or shapes) until the next copy or cut, and puts
 * their text on the system clipboard for other programs.
 */
public class CalcClipboard implements CellClipboard {

	/** The one clipboard. */
	public static final CalcClipboard INSTANCE = new CalcClipboard();

	/** The contents, or null when empty. */
	private ClipboardContents contents;

	/** Returns the contents, or null when empty. */
	public ClipboardContents getContents() {
		return contents;
	}

	/**
	 * Sets the contents, and their text (tab-separated cells) on the system clipboard when given.
	 */
	public void setContents(ClipboardContents contents, String text) {
		this.contents = contents;
		// Updated before the system clipboard is touched, so the actions see the new contents even
		// when that write fails.
		com.tf.cvcalc.ctrl.StateUpdater.INSTANCE.update();
		// Without text the system clipboard keeps what it had.
		if (text != null) {
			try {
				StringSelection s = new StringSelection(text);
				// The selection serves as its own clipboard owner.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
			} catch (IllegalStateException e) {
				// the system clipboard is busy; the program's own contents are set
			}
		}
	}

	/** Empties the clipboard. */
	public void clear() {
		// Unlike setContents, this does not refresh the actions' states.
		contents = null;
	}
}
