package com.tf.calc.view.dlg;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.ctrl.ProtectionManager;
import com.tf.cvcalc.doc.SheetProtection;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Protect Sheet dialog: an optional password (entered twice) and what users may still do; OK protects the
 * active sheet as one undoable step, after which its locked cells refuse input.
 */
public class ProtectSheetDialog extends CalcDialog {

	/** The password, empty for none. */
	protected final JPasswordField passwordField = new JPasswordField(12);

	/** The password again, to confirm it. */
	protected final JPasswordField confirmField = new JPasswordField(12);

	/** The operations users may still do, in ALLOW_* order. */
	protected final JCheckBox[] allowBoxes = { new JCheckBox("Format rows and columns"),
			new JCheckBox("Format cells"), new JCheckBox("Insert rows and columns"),
			new JCheckBox("Delete rows and columns"), new JCheckBox("Edit objects") };

	/** The ALLOW_* bits of the boxes. */
	private static final int[] ALLOW = { SheetProtection.ALLOW_FORMAT_ROWS_COLUMNS, SheetProtection.ALLOW_FORMAT_CELLS,
			SheetProtection.ALLOW_INSERT, SheetProtection.ALLOW_DELETE, SheetProtection.ALLOW_OBJECTS };

	/**
	 * Creates the dialog over a window.
	 */
	public ProtectSheetDialog(Object owner, boolean modal) {
		super(owner, modal);
		setTitle("Protect Sheet");
		JPanel p = new JPanel(new GridLayout(0, 1, 2, 2));
		p.add(new JLabel("Password to unprotect sheet:"));
		p.add(passwordField);
		p.add(new JLabel("Reenter password to proceed:"));
		p.add(confirmField);
		p.add(new JLabel("Allow all users of this worksheet to:"));
		for (int i = 0; i < allowBoxes.length; i++) {
			p.add(allowBoxes[i]);
		}
		content.add(p);
		addOkCancel();
	}

	/** Protects the active sheet with the password and the allowed operations. */
	protected boolean apply() {
		// Empty fields give an empty password, which per the field comment means no password.
		final String password = new String(passwordField.getPassword());
		// On a mismatch nothing is protected and the dialog stays open for another try.
		if (!password.equals(new String(confirmField.getPassword()))) {
			JOptionPane.showMessageDialog(this, "Confirmation password is not identical.", getTitle(),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		final CalcSheet sheet = activeSheet();
		recordStep("Protect Sheet", new Runnable() {
			public void run() {
				SheetProtection p = sheet.getProtection();
				p.protect(password);
				// ALLOW and allowBoxes pair up by index. Every bit is set both ways, so bits
				// allowed by an earlier protection are cleared when their box is off.
				for (int i = 0; i < ALLOW.length; i++) {
					p.setAllowed(ALLOW[i], allowBoxes[i].isSelected());
				}
			}
		});
		// This reads back after the step: the sheet panel lets rows and columns be resized only
		// when formatting them is allowed.
		activeFrame().getSheetPanel().setResizable(sheet.getProtection().isAllowed(ALLOW[0]));
		// Listeners are told about the change only after the protection is in place.
		ProtectionManager.INSTANCE.fireProtectionChanged();
		return true;
	}
}
