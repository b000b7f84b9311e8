package com.tf.common.dlg;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The look settings shared by the program's dialogs.
 */
public final class DialogConfig {

	private DialogConfig() {
	}

	/** Returns the font dialogs use by default (the look and feel's label font). */
	public static Font getDefaultFont() {
		Font f = UIManager.getFont("Label.font");
		// When the look and feel sets no label font, this falls back to a plain 12-point dialog
		// font.
		return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
	}
}
