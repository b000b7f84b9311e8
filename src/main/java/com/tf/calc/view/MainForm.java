package com.tf.calc.view;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.view.ui.FormulaBar;

/**
 * The window's content bean as the function commands see it; an alias of {@link CalcMainBean}.
 */
public interface MainForm {

	/** Returns the formula bar. */
	FormulaBar getFormulaBar();

	/** Returns the active sheet. */
	CalcDocument getDocument();
}
