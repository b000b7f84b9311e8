package com.tf.calc.ctrl.filter;

/**
 * The view preferences under the name the full-screen action uses; every member is {@link ViewSettings}'.
 */
public final class FilterSettings extends ViewSettings {

	/**
	 * Never instantiated; the class only gives the inherited statics another name.
	 */
	private FilterSettings() {
	}
}
