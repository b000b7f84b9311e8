package com.tf.cvcalc.view.edit;

/**
 * Marks the edit operations that work on cell ranges (not on shapes).
 */
public interface RangeEdit extends CellEdit {
}
