package com.tf.cvcalc.view.ui;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;

/**
 * Enables an action when the window is in normal view, not print preview.
 */
public class NormalViewEnabler extends BaseCondition {

	/** The one instance. */
	public static final NormalViewEnabler INSTANCE = new NormalViewEnabler();

	/**
	 * Returns whether the window is in normal view, not print preview.
	 */
	public boolean isSatisfied(Action a) {
		// Same Checks.isNormalView test as MenuCondition, NotPreviewEnabler and PreviewController;
		// action is not read.
		return Checks.isNormalView();
	}
}
