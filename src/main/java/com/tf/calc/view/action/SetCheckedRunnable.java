package com.tf.calc.view.action;

import javax.swing.JCheckBoxMenuItem;

/**
 * This runnable sets a check menu item's state to checked.
 * 
 */
class SetCheckedRunnable implements Runnable {
	/**
	 * The item is only ever set to checked and is never unchecked.
	 */
	private final JCheckBoxMenuItem checkItem;
	/**
	 * The owner is stored but not used in run().
	 */
	private final FullScreenAction owner;

	/**
	 * @param owner
	 *            the action
	 * @param checkItem
	 *            the item to set checked
	 */
	SetCheckedRunnable(FullScreenAction owner, JCheckBoxMenuItem checkItem) {
		this.owner = owner;
		this.checkItem = checkItem;
	}

	/*
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		checkItem.setState(true);
	}
}
