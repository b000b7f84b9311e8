package com.tf.cvcalc.ctrl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tf.cvcalc.view.ui.BaseAction;

/**
 * The base of every condition singleton: it fits any of the condition array types and tells
 * the actions that list it when its state changes.
 */
public abstract class BaseCondition implements ActionCondition, ActionConstraint, ActionContext, ActionControl,
		ActionController, ActionEnabler, ActionState, ActionValidator, Actor, CommandManager, Controller {

	/**
	 * Copy-on-write lets fireChanged iterate while actions are added or removed during a
	 * notification.
	 */
	private final List<BaseAction> listeners = new CopyOnWriteArrayList<BaseAction>();

	/**
	 * Registers an action that depends on this condition.
	 */
	public void addListener(BaseAction action) {
		// An action registers at most once, so it hears each change once.
		if (!listeners.contains(action)) {
			listeners.add(action);
		}
	}

	/**
	 * Unregisters an action.
	 */
	public void removeListener(BaseAction action) {
		listeners.remove(action);
	}

	/**
	 * Returns the actions that depend on this condition.
	 */
	protected List<BaseAction> getListeners() {
		return listeners;
	}

	/**
	 * Tells every dependent action that this condition changed.
	 */
	public void fireChanged() {
		// Each action is handed this condition so it can tell which of its checks changed.
		for (BaseAction action : getListeners()) {
			action.onControlChanged(this);
		}
	}
}
