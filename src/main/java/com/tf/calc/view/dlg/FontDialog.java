package com.tf.calc.view.dlg;

import java.awt.BorderLayout;

import com.tf.cvcalc.base.format.dlg.TabPageFont;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Font dialog: the font page alone, for the text being edited in a cell; its caller reads the page after OK.
 */
public class FontDialog extends CalcDialog {

	/** The font page the caller fills before and reads after the dialog. */
	public final TabPageFont fontPage = new TabPageFont();

	/**
	 * Creates the dialog over a window.
	 */
	public FontDialog(Object owner, boolean modal) {
		// Only the font page is shown; the caller fills fontPage before opening and reads it after
		// OK.
		super(owner, modal);
		setTitle("Font");
		content.add(fontPage, BorderLayout.CENTER);
		addOkCancel();
	}
}
