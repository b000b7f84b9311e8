package com.tf.cvcalc.view.edit;

/**
 * Marks an edit client that edits shapes rather than cells.
 */
public interface ShapeEditClient {
}
