package com.tf.cvcalc.view;

/**
 * The document window as the container of the active sheet's view.
 */
public interface SheetContainer extends BookFrame {
}
