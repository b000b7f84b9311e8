package com.tf.calc.view.ui;

/**
 * The cell editor styling helpers under the name some commands use.
 */
public final class CellEditorUtil extends CellEditorStyles {

	/**
	 * The constructor is private, so only the inherited static helpers are usable.
	 */
	private CellEditorUtil() {
	}
}
