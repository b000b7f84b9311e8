package com.tf.calc.view.ui;

import javax.swing.Action;

import com.tf.calc.doc.ArrayFormulas;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.ctrl.BaseCondition;
import com.tf.cvcalc.ctrl.Checks;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Enables merging when the selected cells can be formatted and no array formula lies partly inside them.
 */
public class MergeEnabler extends BaseCondition {

	/** The one instance. */
	public static final MergeEnabler INSTANCE = new MergeEnabler();

	/**
	 * Returns whether the selection can be merged or unmerged.
	 */
	public boolean isSatisfied(Action a) {
		// Formatting is checked first, so the array-formula test runs only for a selection that
		// can be formatted.
		if (!Checks.isFormattable()) {
			return false;
		}
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		CalcSheet sheet = frame.getActiveSheet();
		// A merge must not cut through an array formula; canModify refuses a selection that covers
		// one only partly.
		return ArrayFormulas.canModify(sheet, sheet.getSelection());
	}
}
