package com.tf.cvcalc.view.ui;

import java.util.List;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * The sheet protection as a condition: when protection changes, {@link #fireChanged()} tells
 * every action, which sees this instance in {@code onControlChanged}.
 */
public class ProtectController extends BaseCondition {

	/** The one instance. */
	public static final ProtectController INSTANCE = new ProtectController();

	/**
	 * Returns whether the sheet is unprotected or the selected cells are unlocked.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.isUnprotected test as ProtectedSheetCondition, ProtectionCommandManager and
		// UnprotectedSheetEnabler.
		return Checks.isUnprotected();
	}

	/**
	 * Returns every action, since a protection change concerns them all.
	 */
	@Override
	protected List<BaseAction> getListeners() {
		// Every action in BaseAction.getActions() hears of a protection change, not a chosen few;
		// each sees this instance and decides for itself.
		return BaseAction.getActions();
	}
}
