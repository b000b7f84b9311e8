package com.tf.calc.view.action;

import javax.swing.Action;

/**
 * The file commands that other actions forward to.
 */
public final class FileAction {

	/** The Save As command that SaveAsWebPageAction forwards to (the source of the event picks the web page). */
	public static final Action SAVE_AS_WEB_PAGE = com.tf.calc.view.MenuBuilder.getAction("SaveAsAction");

	/**
	 * Not instantiated; the class only holds the shared action constants.
	 */
	private FileAction() {
	}
}
