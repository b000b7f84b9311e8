package com.tf.cvcalc.view.edit;

import javax.swing.undo.AbstractUndoableEdit;

import com.tf.calc.view.edit.Command;
import com.tf.calc.view.edit.CommandParams;

/**
 * An edit operation (cut, copy, paste, format painting): created with its parameters, performed through the
 * edit manager, and leaving the undoable edit of its change.
 */
public abstract class CVEdit implements CellEdit, Editor, EditCommand, Command {

	/** The parameters of the edit. */
	protected final EditDescriptor info;

	/** The undoable edit of the last change made, or null. */
	protected AbstractUndoableEdit undoableEdit;

	/**
	 * Creates the edit with its parameters.
	 */
	protected CVEdit(EditDescriptor info) {
		// The descriptor is kept as given, so later changes to it reach the edit.
		this.info = info;
	}

	/** Returns the edit type (0 copy, 1 cut, 2 and 3 format painting). */
	public int getType() {
		return info.getType();
	}

	/** Returns the parameters of the edit. */
	public EditDescriptor getEditInfo() {
		return info;
	}

	/** Does the edit's work. */
	public abstract void perform();

	/** Ends a waiting edit (the marked cut or copy source, the format painter); the base does nothing. */
	public void cancel() {
	}

	/** Takes the parameters and performs the edit. */
	public void execute(CommandParams params) {
		// Parameters replace same-named ones the edit was made with, and stay for later runs.
		info.putAll(params);
		perform();
	}

	/** Returns whether the edit can run now; the base always can. */
	public boolean isEnabled() {
		return true;
	}

	/** Returns the undoable edit of the last change made, or null when it changed nothing. */
	public AbstractUndoableEdit getUndoableEdit() {
		return undoableEdit;
	}
}
