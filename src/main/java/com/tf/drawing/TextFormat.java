package com.tf.drawing;

/**
 * The text body of a shape as the alignment commands see it; its concrete class is
 * {@link com.tf.cvcalc.doc.CellTextModel}.
 */
public interface TextFormat extends TextModel {
}
