package com.tf.calc.view.action;

/**
 * The source class of the cell-data and selection change events that merging and unmerging send to the window.
 */
final class MergeEventSource {

	private MergeEventSource() {
	}
}
