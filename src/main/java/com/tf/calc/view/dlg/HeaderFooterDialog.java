package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.tf.calc.doc.PageSetup;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.PageSetupEdits;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Header/Footer dialog: the header and footer texts of the active sheet's pages (codes &amp;P page,
 * &amp;N pages, &amp;A sheet, &amp;F file, &amp;D date, &amp;T time).
 */
public class HeaderFooterDialog extends CalcDialog {

	private final CalcBookFrame frame;
	private final JTextField header = new JTextField(30);
	private final JTextField footer = new JTextField(30);

	/**
	 * Creates the dialog over a window for the window's active sheet.
	 */
	public HeaderFooterDialog(BookFrame owner, BookFrame frame, boolean modal) {
		super(owner, modal);
		// The dialog sits over owner, but the sheet it reads and changes belongs to frame.
		this.frame = (CalcBookFrame) frame;
		setTitle("Header/Footer");
		JPanel fields = new JPanel(new GridLayout(0, 1, 4, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		fields.add(new JLabel("Header:"));
		fields.add(header);
		fields.add(new JLabel("Footer:"));
		fields.add(footer);
		// The codes are stored as typed, within the header and footer texts.
		fields.add(new JLabel("Codes: &P page, &N pages, &A sheet, &F file, &D date, &T time"));
		content.add(fields, BorderLayout.CENTER);
		addOkCancel();
	}

	/** Fills the fields with the active sheet's header and footer. */
	public void initialize() {
		PageSetup ps = frame.getActiveSheet().getPageSetup();
		header.setText(ps.getHeader());
		footer.setText(ps.getFooter());
		pack();
	}

	/** Sets the entered header and footer on the active sheet, as one undoable step. */
	protected boolean apply() {
		// The new texts are set on a clone, not on the setup the sheet returns. The change is made
		// only through PageSetupEdits.change.
		PageSetup ps = (PageSetup) frame.getActiveSheet().getPageSetup().clone();
		ps.setHeader(header.getText());
		ps.setFooter(footer.getText());
		PageSetupEdits.change(frame, "Header/Footer", ps);
		return true;
	}
}
