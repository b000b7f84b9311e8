package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;
import com.tf.cvcalc.ctrl.StateUpdater;

/**
 * The sheet tabs as a condition: after sheets are added, hidden, shown or moved,
 * {@link #update()} re-evaluates every action.
 */
public class SheetTabCondition extends BaseCondition {

	/** The one instance. */
	public static final SheetTabCondition INSTANCE = new SheetTabCondition();

	/**
	 * Returns whether a worksheet is active.
	 */
	public boolean isSatisfied(Action a) {
		// This is true for a worksheet only, so actions tied to it are off while any other kind of
		// sheet is active.
		return Checks.isWorksheet();
	}

	/**
	 * Re-evaluates every action.
	 */
	public void update() {
		// Sheet changes can alter many conditions at once, so every action is re-evaluated, not
		// only this one.
		StateUpdater.INSTANCE.update();
	}
}
