package com.tf.calc.view.action;

/**
 * Names, as the source of "cellData" property changes, the steps that change cell data (clear, paste); the
 * listeners of the window refresh what shows cell values when they get one.
 */
public final class CellDataAction {

	/**
	 * Never instantiated; the class itself identifies the change.
	 */
	private CellDataAction() {
	}
}
