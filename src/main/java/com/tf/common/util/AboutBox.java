package com.tf.common.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The about box: the product's picture and name, with the Java version it runs on.
 */
public final class AboutBox {

	private AboutBox() {
	}

	/**
	 * Shows the about box over a component, the text drawn in the given colour; it returns when closed.
	 */
	public static void show(Component owner, Image image, Color textColor, String productName) {
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		// A null image leaves the picture out and shows only the text.
		if (image != null) {
			panel.add(new JLabel(new ImageIcon(image)), BorderLayout.NORTH);
		}
		JLabel text = new JLabel("<html><b>" + productName + "</b><br>Java " + System.getProperty("java.version")
				+ "</html>");
		text.setForeground(textColor);
		text.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		panel.add(text, BorderLayout.CENTER);
		JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE);
		// createDialog builds a modal dialog, so setVisible blocks until the user closes it.
		// dispose then frees the dialog's native resources.
		JDialog dialog = pane.createDialog(owner, "About " + productName);
		dialog.setVisible(true);
		dialog.dispose();
	}
}
