package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * The box that lists the features of a book that the chosen file format loses, and asks
 * whether to go on.
 */
public final class MessageBox {

	private MessageBox() {
	}

	/**
	 * Lists the features over the given book view's window and returns 0 to go on or 1 to stop.
	 */
	public static int show(Object bookView, String[] features) {
		// A book view that is a Component gets the box over its own window. Anything else gets it
		// over the active frame.
		Component owner = bookView instanceof Component ? SwingUtilities.getWindowAncestor((Component) bookView)
				: CalcApplication.getInstance().getActiveFrame();
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.add(new JLabel(CalcResources.getString("ID_MSG_UNSUPPORTED_FEATURES")), BorderLayout.NORTH);
		// One row per feature, scrollable when the list is long.
		panel.add(new JScrollPane(new JList<String>(features)), BorderLayout.CENTER);
		int answer = JOptionPane.showConfirmDialog(owner, panel, CalcResources.getString("@@TFCALC@@"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		// Cancel, closing the box and any other answer all give 1, so only OK goes on.
		return answer == JOptionPane.OK_OPTION ? 0 : 1;
	}
}
