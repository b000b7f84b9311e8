package com.tf.calc.ctrl.edit;

/**
 * The custom lists of the fill (see {@link AutoFill}), as the sort reaches them.
 */
public interface AutoFillAction {
}
