package com.tf.cvcalc.view.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the edit operations: performs them, keeps the one that waits for a target (a marked copy or cut source,
 * the format painter), remembers the last one, and tells its listeners when the edit state changes.
 */
public class EditManager {

	/** The one edit manager. */
	public static final EditManager INSTANCE = new EditManager();

	/** The edit that waits for its target, or null. */
	private CVEdit current;

	/** The last edit performed or started. */
	private CVEdit last;

	/** The object being edited (a shape edit client while shapes are edited), or null. */
	private Object client;

	/** The formula text component being edited, or null. */
	private Object editingTarget;

	/** The listeners of the edit state. */
	private final List<EditStateListener> listeners = new ArrayList<EditStateListener>();

	/**
	 * Performs an edit; a clipboard edit (copy or cut) stays current, marking its source until cancelled.
	 */
	public void perform(EditCommand command) {
		CVEdit edit = (CVEdit) command;
		// Performing the waiting edit again keeps it; any other edit ends it first.
		if (current != null && current != edit) {
			cancel();
		}
		// If perform throws, last and current stay as they were, but an earlier waiting edit is
		// already cancelled.
		edit.perform();
		last = edit;
		// Only copy (0) and cut (1) stay waiting here; format painting waits only through start.
		if (edit.getType() <= 1) {
			current = edit;
		}
		fireChanged();
	}

	/**
	 * Starts an edit that waits for its target, cancelling the one that waited before.
	 */
	public void start(CVEdit edit) {
		// Listeners are told twice: once by cancel and once below.
		cancel();
		current = edit;
		last = edit;
		fireChanged();
	}

	/**
	 * Cancels the waiting edit and a formula edit in progress.
	 */
	public void cancel() {
		CVEdit edit = current;
		// Cleared before edit.cancel runs, so a cancel reached again from it finds nothing
		// waiting.
		current = null;
		editingTarget = null;
		if (edit != null) {
			edit.cancel();
		}
		fireChanged();
	}

	/** Returns the edit that waits for its target, or null. */
	public CVEdit getCurrentEdit() {
		return current;
	}

	/** Returns the last edit performed or started, or null. */
	public CVEdit getLastEditor() {
		return last;
	}

	/** Returns the object being edited, or null. */
	public Object getClient() {
		return client;
	}

	/** Sets the object being edited. */
	public void setClient(Object client) {
		this.client = client;
		fireChanged();
	}

	/** Returns the formula text component being edited, or null. */
	public Object getEditingTarget() {
		return editingTarget;
	}

	/** Sets the formula text component being edited. */
	public void setEditingTarget(Object target) {
		// Unlike setClient, this does not notify the listeners.
		editingTarget = target;
	}

	/** Adds a listener of the edit state. */
	public void addListener(EditStateListener l) {
		listeners.add(l);
	}

	/** Removes a listener of the edit state. */
	public void removeListener(EditStateListener l) {
		listeners.remove(l);
	}

	/** Tells the listeners that the edit state changed. */
	private void fireChanged() {
		// Indexed loop: a listener added during update is called in the same pass.
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).update();
		}
	}
}
