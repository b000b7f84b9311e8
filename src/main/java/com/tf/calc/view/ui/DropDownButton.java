package com.tf.calc.view.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;

import com.tf.cvcalc.view.ui.ToolbarToggleButton;

/**
 * A toolbar button whose pressed state its action sets (format painter, AutoFilter arrow); it tells the action
 * how many times it was clicked in a row, so a double click can mean "stay on".
 */
public class DropDownButton extends ToolbarToggleButton {

	/**
	 * The count starts at 1, so an action fired without a mouse press reads as a single click.
	 */
	private int clickCount = 1;

	private Object window;

	/**
	 * Creates the button of an action.
	 */
	public DropDownButton(Action action) {
		super(action);
		// A plain button model replaces the toggle model, so a click does not flip the selection;
		// the action sets the pressed state.
		setModel(new DefaultButtonModel());
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The count is recorded on press, before the action event fires, so the action
				// reads this press's count.
				clickCount = e.getClickCount();
			}
		});
	}

	/** Binds the button to the window it acts in. */
	public void init(Object window) {
		this.window = window;
	}

	/** Returns the window the button acts in. */
	public Object getWindow() {
		return window;
	}

	/** Returns the click count of the last press (2 for a double click). */
	public int getClickCount() {
		return clickCount;
	}

	/** Sets the click count the next action event reports, as a press does. */
	public void setClickCount(int count) {
		clickCount = count;
	}

	/** Repaints the button after its pressed state changed. */
	public void refresh() {
		repaint();
	}
}
