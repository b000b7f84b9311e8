package com.tf.calc.editor;

/**
 * A document window hosted in a browser applet (for a future applet host; the desktop window is not one).
 */
public interface CalcApplet extends com.tf.cvcalc.view.CalcBase {

	/** Returns the id the applet manager knows the applet by. */
	String getAppletId();
}
