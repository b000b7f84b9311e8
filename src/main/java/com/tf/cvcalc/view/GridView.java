package com.tf.cvcalc.view;

/**
 * The grid as the filter commands see it; an alias of {@link com.tf.calc.view.CalcSheetPane}.
 */
public interface GridView {

	/** Returns the AutoFilter arrow of a field on the grid. */
	com.tf.calc.view.ui.DropDownButton getFilterButton(com.tf.cvcalc.doc.FilterField field);
}
