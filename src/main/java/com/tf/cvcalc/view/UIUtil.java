package com.tf.cvcalc.view;


/**
 * Helpers of the views; its message methods show boxes through {@link MessageBox}.
 */
public final class UIUtil {

	private UIUtil() {
	}

	/**
	 * Shows a message or the message of a bundle key; the type is a JOptionPane message type.
	 */
	public static void showMessage(String message, int type) {
		MessageBox.showMessage(message, type);
	}

	/** Returns the toolbar with the name ("Standard", "Formatting", "Drawing") in the window that holds a component, or null. */
	public static java.awt.Component findToolBar(Object within, String name) {
		// This is the same lookup as findComponent(): only the name selects the result.
		return ComponentFinder.find(within, name);
	}

	/** Returns the component of a name inside a container or its window, or null. */
	public static java.awt.Component findComponent(Object within, String name) {
		return ComponentFinder.find(within, name);
	}
}
