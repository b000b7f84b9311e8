package com.tf.cvcalc.view.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JComboBox;

/**
 * An editable toolbar combo box (font name, font size) that runs its action, with itself as the event's source,
 * when the user picks an item or types one and presses Enter.
 */
public class CalcComboBox extends JComboBox<String> implements ActionComboBox {

	/**
	 * True only while the action runs from this box, so the action can tell a committed choice
	 * from other events.
	 */
	private boolean committed;

	private boolean showing;

	/** The time of the latest input event when the action last ended: Enter fires "edited" and "changed" once each. */
	private long lastFired = -1;

	/**
	 * Creates the box of an action with its items.
	 */
	public CalcComboBox(final Action action, String[] items) {
		super(items);
		setEditable(true);
		setFocusable(true);
		setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Returns early for values set by showValue(), for the second event of the same
				// Enter (same event time), and while the box is not on screen.
				long when = java.awt.EventQueue.getMostRecentEventTime();
				if (showing || when == lastFired || !isShowing()) {
					return;
				}
				committed = true;
				try {
					action.actionPerformed(new ActionEvent(CalcComboBox.this, ActionEvent.ACTION_PERFORMED,
							(String) action.getValue(Action.ACTION_COMMAND_KEY)));
				} finally {
					committed = false;
					// Read after the action and inside finally, so the time is recorded even if
					// the action throws.
					lastFired = java.awt.EventQueue.getMostRecentEventTime();
				}
			}
		});
		// Starts from the action's current state. The listener below then keeps the two in step.
		setEnabled(action.isEnabled());
		action.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				if ("enabled".equals(e.getPropertyName())) {
					// A null or non-Boolean new value disables the box.
					setEnabled(Boolean.TRUE.equals(e.getNewValue()));
				}
			}
		});
	}

	/** Tells whether the running event is a committed choice. */
	public boolean isCommitted() {
		return committed;
	}

	/** Same as {@link #isCommitted()}. */
	public boolean isSelectionCommitted() {
		return committed;
	}

	/** Shows a value (the active cell's font name or size) without running the action. */
	public void showValue(String value) {
		showing = true;
		// The finally block clears the flag even if setting the item fails, so later user choices
		// still run the action.
		try {
			setSelectedItem(value);
		} finally {
			showing = false;
		}
	}
}
