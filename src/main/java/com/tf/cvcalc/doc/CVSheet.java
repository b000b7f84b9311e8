package com.tf.cvcalc.doc;

/**
 * A worksheet as the cut command sees it (the concrete class is calc.doc.CalcSheet).
 */
public interface CVSheet extends Sheet {

	/** Returns the sheet's selection. */
	Selection getCellSelection();

	/** Returns the sheet's protection. */
	SheetProtection getProtection();
}
