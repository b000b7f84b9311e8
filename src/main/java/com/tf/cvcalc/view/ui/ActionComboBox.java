package com.tf.cvcalc.view.ui;

/**
 * A toolbar combo box that runs its action when the user commits a choice.
 */
public interface ActionComboBox {

	/** Returns the chosen item. */
	Object getSelectedItem();

	/** Tells whether the running event is a committed choice (not a programmatic change). */
	boolean isSelectionCommitted();
}
