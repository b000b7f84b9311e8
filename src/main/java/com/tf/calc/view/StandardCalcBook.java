package com.tf.calc.view;

import com.tf.calc.doc.CalcSheet;

/**
 * The document window as Save As sees it.
 */
public interface StandardCalcBook extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	CalcSheet getActiveSheet();
}
