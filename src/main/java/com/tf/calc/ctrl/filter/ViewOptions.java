package com.tf.calc.ctrl.filter;

/**
 * The view preferences under the name the toolbar actions use; every member is {@link ViewSettings}'.
 */
public final class ViewOptions extends ViewSettings {

	/**
	 * Never instantiated; the class only gives the inherited statics another name.
	 */
	private ViewOptions() {
	}
}
