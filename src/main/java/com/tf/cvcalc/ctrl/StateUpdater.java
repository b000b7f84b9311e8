package com.tf.cvcalc.ctrl;

import javax.swing.SwingUtilities;

import com.tf.cvcalc.view.ui.BaseAction;

/**
 * Re-evaluates the enabled state of every action, on the event thread.
 */
public class StateUpdater implements Runnable {

	/** The one updater. */
	public static final StateUpdater INSTANCE = new StateUpdater();

	/**
	 * Re-runs {@link BaseAction#update()} on every action: at once on the event thread,
	 * otherwise later on it.
	 */
	public void update() {
		// Actions are updated only on the event thread; from another thread the work is queued, so
		// update may return before it runs.
		if (SwingUtilities.isEventDispatchThread()) {
			run();
		} else {
			SwingUtilities.invokeLater(this);
		}
	}

	/**
	 * Updates every action now.
	 */
	public void run() {
		for (BaseAction action : BaseAction.getActions()) {
			action.update();
		}
	}
}
