package com.tf.cvcalc.view;

/**
 * The document window seen as the calc view of its book.
 */
public interface CalcView extends SheetView, BookFrame {
}
