package com.tf.calc.view.dlg;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.ctrl.ProtectionManager;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Unprotect Sheet dialog: asks for the password; the right one removes the active sheet's protection as one
 * undoable step, a wrong one is refused and the dialog stays open.
 */
public class UnprotectSheetDialog extends CalcDialog {

	/** The password field. */
	protected final JPasswordField passwordField = new JPasswordField(12);

	/**
	 * Creates the dialog over a window.
	 */
	public UnprotectSheetDialog(Object owner, boolean modal) {
		super(owner, modal);
		setTitle("Unprotect Sheet");
		content.add(new JLabel("Password:"), BorderLayout.WEST);
		content.add(passwordField, BorderLayout.CENTER);
		addOkCancel();
	}

	/** Unprotects the active sheet when the password is right. */
	protected boolean apply() {
		final CalcSheet sheet = activeSheet();
		// The password is read once and used both for the check and inside the step.
		final String password = new String(passwordField.getPassword());
		if (!sheet.getProtection().checkPassword(password)) {
			// A wrong password is cleared, so the next try starts empty.
			passwordField.setText("");
			JOptionPane.showMessageDialog(this, "The password you supplied is not correct.", getTitle(),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		recordStep("Unprotect Sheet", new Runnable() {
			public void run() {
				// Unprotecting uses the same password that passed the check.
				sheet.getProtection().unprotect(password);
			}
		});
		// The sheet panel and the protection listeners are updated outside the recorded step,
		// after it.
		activeFrame().getSheetPanel().setResizable(true);
		ProtectionManager.INSTANCE.fireProtectionChanged();
		return true;
	}
}
