package com.tf.cvcalc.view.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The base of the program's dialogs: a JDialog over the window of its owner with OK and Cancel buttons;
 * OK runs {@link #apply()} and closes the dialog when it succeeds.
 */
public class CalcDialog extends JDialog {

	/** Whether the dialog was closed with OK and its change applied. */
	private boolean succeeded;

	/** The panel that holds the dialog's own controls. */
	protected final JPanel content = new JPanel(new BorderLayout(6, 6));

	/** The button row at the bottom. */
	protected final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	/**
	 * Creates a dialog over the window that holds the owner (a window, a component or a window alias).
	 */
	public CalcDialog(Object owner, boolean modal) {
		// An owner that is neither a window nor a component gives a dialog with no owner; modal
		// false makes it modeless.
		super(ownerWindow(owner), modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
		JPanel root = new JPanel(new BorderLayout());
		root.add(content, BorderLayout.CENTER);
		root.add(buttons, BorderLayout.SOUTH);
		setContentPane(root);
		// Escape closes through dispose, so the actions' states are refreshed just as with Cancel.
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}, KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/** Returns the window a dialog owner stands for. */
	private static Window ownerWindow(Object owner) {
		if (owner instanceof Window) {
			return (Window) owner;
		}
		if (owner instanceof Component) {
			return SwingUtilities.getWindowAncestor((Component) owner);
		}
		return null;
	}

	/** Centres the dialog on a window given by one of its aliases. */
	public void setLocationRelativeTo(Object owner) {
		// The owner must be a component; any other alias fails this cast.
		setLocationRelativeTo((Component) owner);
	}

	/** Closes the dialog and updates the actions' states, which it held back while it was modal. */
	public void dispose() {
		// OK, Cancel, Escape and the close box (under DISPOSE_ON_CLOSE) all end here, so every
		// close is followed by the update.
		super.dispose();
		com.tf.cvcalc.ctrl.StateUpdater.INSTANCE.update();
	}

	/** Adds the OK and Cancel buttons; OK is the default button. */
	protected void addOkCancel() {
		JButton ok = addButton("OK", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// A false result from apply leaves the dialog open with its input.
				if (apply()) {
					// Set before dispose, so a modal showDialog, which resumes once the dialog
					// closes, returns 0.
					succeeded = true;
					dispose();
				}
			}
		});
		// Enter in the dialog presses OK.
		getRootPane().setDefaultButton(ok);
		addButton("Cancel", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/** Adds a button with a text and a listener to the button row. */
	protected JButton addButton(String text, ActionListener listener) {
		JButton b = new JButton(text);
		b.addActionListener(listener);
		buttons.add(b);
		return b;
	}

	/**
	 * Applies what the dialog's controls say and tells whether it worked (false keeps the dialog open).
	 */
	protected boolean apply() {
		// The base always accepts, so OK simply closes.
		return true;
	}

	/** Fills the controls from the document before the dialog is shown. */
	public void initialize() {
		// Overrides need not pack; prepare packs again after calling this.
		pack();
	}

	/** Readies the dialog to be shown: fills it, sizes it and centres it on its owner. */
	public void prepare() {
		initialize();
		// Packs after filling, so the size fits the filled controls.
		pack();
		// getOwner() is a Window, so this calls the Component overload, not the Object one above.
		setLocationRelativeTo(getOwner());
	}

	/** Shows the dialog (modal ones return when closed) and returns 0 after OK, 1 after Cancel. */
	public int showDialog() {
		// Reset so a reused dialog does not report an earlier OK. A modeless dialog returns at
		// once, so it gives 1.
		succeeded = false;
		prepare();
		setVisible(true);
		return succeeded ? 0 : 1;
	}

	/** Tells whether the dialog was closed with OK and its change applied. */
	public boolean isSucceeded() {
		return succeeded;
	}

	/** Returns the active document window, whose sheet the dialog changes. */
	protected static com.tf.calc.view.CalcBookFrame activeFrame() {
		return com.tf.cvcalc.doc.CalcApplication.getInstance().getActiveFrame();
	}

	/** Returns the active sheet of the active window. */
	protected static com.tf.calc.doc.CalcSheet activeSheet() {
		// Needs an active window; without one this throws NullPointerException.
		return activeFrame().getBook().getActiveSheet();
	}

	/** Makes a change to the active book as one undoable step, then shows it. */
	protected static void recordStep(String name, Runnable change) {
		com.tf.calc.view.CalcBookFrame f = activeFrame();
		// The edit is made before the change runs and ended after it, so it spans exactly this
		// change; if the change throws, nothing is posted.
		com.tf.calc.view.SnapshotEdit edit = new com.tf.calc.view.SnapshotEdit(name, f.getBook());
		change.run();
		f.getBook().changed();
		edit.end();
		// Posted only once the edit is complete.
		f.getBookView().getUndoSupport().postEdit(edit);
		f.getBookView().revalidate();
		f.getBookView().refresh();
	}

	/** Reads a number from a text, or NaN when it is none. */
	protected static double parseNumber(String text) {
		try {
			// The text must not be null. For example, " 12.5 " gives 12.5, "1e3" gives 1000.0 and
			// "12,5" gives NaN.
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			// Callers must test with Double.isNaN, since NaN equals nothing, itself included.
			return Double.NaN;
		}
	}

	/** Marks the dialog as succeeded, for dialogs that close through their own buttons. */
	protected void setSucceeded(boolean b) {
		succeeded = b;
	}

	/** Creates an empty form panel whose rows {@link #row} adds. */
	protected static javax.swing.JPanel form() {
		javax.swing.JPanel p = new javax.swing.JPanel(new java.awt.GridBagLayout());
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		return p;
	}

	/** Adds a row of a label and its field to a form panel. */
	protected static void row(javax.swing.JPanel p, int y, String label, JComponent field) {
		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
		c.gridy = y;
		// The right inset leaves a 6-pixel gap between label and field.
		c.insets = new java.awt.Insets(2, 2, 2, 6);
		c.anchor = java.awt.GridBagConstraints.NORTHWEST;
		p.add(new javax.swing.JLabel(label), c);
		// The label takes column 0 of the row (gridx is RELATIVE for it); the field takes column
		// 1.
		c.gridx = 1;
		// Only the field column takes extra width, and the field stretches across it.
		c.weightx = 1;
		c.fill = java.awt.GridBagConstraints.HORIZONTAL;
		p.add(field, c);
	}
}
