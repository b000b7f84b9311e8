package com.tf.cvcalc.view;

/**
 * The document window as the holder of its content and tools (the descending sort reaches them through it).
 */
public interface DocumentContentView extends BookFrame {

	/** Returns the window as the base of its views. */
	CalcBase getCalcBase();

	/** Returns a tool of the window by name ("autofill": the fill's custom lists). */
	com.tf.calc.ctrl.edit.AutoFillAction getAction(String name);
}
