package com.tf.cvcalc.doc;

/**
 * A sheet as the picture insertion sees it (the concrete class is calc.doc.CalcSheet).
 */
public interface TableBook extends Sheet {
}
