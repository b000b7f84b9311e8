package com.tf.cvcalc.ctrl;

import javax.swing.Action;

/**
 * A check that decides whether an action may run in the current state of the active window.
 */
public interface Condition {

	/**
	 * Returns whether the given action may run now.
	 */
	boolean isSatisfied(Action a);
}
