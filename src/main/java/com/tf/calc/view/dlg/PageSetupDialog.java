/*
 * Lays out a four-tab form of the active sheet's page settings: orientation and scale, six margins
 * in inches, header and footer text, and the print area with grid lines. The constructor only
 * builds the controls; initialize must be called afterwards to copy the sheet's current PageSetup
 * into them and size the dialog. apply checks the print area text first, then copies every control
 * onto a clone of the sheet's PageSetup and passes that clone to PageSetupEdits.change under the
 * name "Page Setup". When the print area does not parse, it shows an error and returns false
 * without changing the sheet.
 */
package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import com.tf.calc.doc.PageSetup;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.PageSetupEdits;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Page Setup dialog of the active sheet: orientation and scale, margins, header and footer, print area and
 * grid lines.
 */
public class PageSetupDialog extends CalcDialog {

	/**
	 * The window whose active sheet initialize reads and apply changes.
	 */
	private final CalcBookFrame frame;
	private final JRadioButton portrait = new JRadioButton("Portrait");
	private final JRadioButton landscape = new JRadioButton("Landscape");
	/**
	 * Scale in percent, from 10 to 400 in steps of 5, showing 100 until initialize sets it.
	 */
	private final JSpinner scale = new JSpinner(new SpinnerNumberModel(100, 10, 400, 5));
	private final JSpinner top = margin();
	private final JSpinner bottom = margin();
	private final JSpinner left = margin();
	private final JSpinner right = margin();
	private final JSpinner headerMargin = margin();
	private final JSpinner footerMargin = margin();
	private final JTextField header = new JTextField(24);
	private final JTextField footer = new JTextField(24);
	private final JTextField printArea = new JTextField(12);
	private final JCheckBox gridLines = new JCheckBox("Gridlines");

	/**
	 * Creates the dialog over a window for the window's active sheet.
	 */
	public PageSetupDialog(BookFrame owner, BookFrame frame, boolean modal) {
		super(owner, modal);
		// The cast throws ClassCastException when the given frame is not a CalcBookFrame.
		this.frame = (CalcBookFrame) frame;
		setTitle("Page Setup");
		// The group keeps portrait and landscape exclusive; initialize selects exactly one of them
		// from isLandscape.
		ButtonGroup g = new ButtonGroup();
		g.add(portrait);
		g.add(landscape);
		JTabbedPane tabs = new JTabbedPane();
		JPanel page = form();
		row(page, 0, "Orientation:", portrait);
		row(page, 1, "", landscape);
		row(page, 2, "Scale (%):", scale);
		tabs.addTab("Page", page);
		JPanel margins = form();
		row(margins, 0, "Top (in):", top);
		row(margins, 1, "Bottom (in):", bottom);
		row(margins, 2, "Left (in):", left);
		row(margins, 3, "Right (in):", right);
		row(margins, 4, "Header (in):", headerMargin);
		row(margins, 5, "Footer (in):", footerMargin);
		tabs.addTab("Margins", margins);
		JPanel hf = form();
		row(hf, 0, "Header:", header);
		row(hf, 1, "Footer:", footer);
		tabs.addTab("Header/Footer", hf);
		JPanel sheet = form();
		row(sheet, 0, "Print area:", printArea);
		row(sheet, 1, "", gridLines);
		tabs.addTab("Sheet", sheet);
		content.add(tabs, BorderLayout.CENTER);
		addOkCancel();
	}

	private static JSpinner margin() {
		// Each call makes its own model, so the six margin spinners never share a value: inches
		// from 0 to 5 in steps of 0.05, starting at 0.75.
		return new JSpinner(new SpinnerNumberModel(0.75, 0.0, 5.0, 0.05));
	}

	/** Fills the controls with the active sheet's page setup. */
	public void initialize() {
		PageSetup ps = frame.getActiveSheet().getPageSetup();
		portrait.setSelected(!ps.isLandscape());
		landscape.setSelected(ps.isLandscape());
		scale.setValue(Integer.valueOf(ps.getScale()));
		top.setValue(Double.valueOf(ps.getTopMargin()));
		bottom.setValue(Double.valueOf(ps.getBottomMargin()));
		left.setValue(Double.valueOf(ps.getLeftMargin()));
		right.setValue(Double.valueOf(ps.getRightMargin()));
		headerMargin.setValue(Double.valueOf(ps.getHeaderMargin()));
		footerMargin.setValue(Double.valueOf(ps.getFooterMargin()));
		header.setText(ps.getHeader());
		footer.setText(ps.getFooter());
		// A null print area shows as an empty field, and apply turns an empty field back into
		// null.
		printArea.setText(ps.getPrintArea() == null ? "" : PageSetupEdits.toA1(ps.getPrintArea()));
		gridLines.setSelected(ps.isGridLines());
		pack();
	}

	/** Sets the entered page setup on the active sheet as one undoable step; false when the print area is not a range. */
	protected boolean apply() {
		CellRange area = null;
		String a = printArea.getText().trim();
		// Empty or blank text clears the print area, so area stays null and no parse is tried.
		if (a.length() > 0) {
			area = PageSetupEdits.parseA1(a);
			if (area == null) {
				JOptionPane.showMessageDialog(this, "The print area is not a valid reference.", getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		// Changes go to a clone, so the object returned by getPageSetup is not touched here, and
		// settings this dialog does not show keep their values.
		PageSetup ps = (PageSetup) frame.getActiveSheet().getPageSetup().clone();
		ps.setLandscape(landscape.isSelected());
		// Spinner values are read through Number because the scale model holds integers while the
		// margin models hold doubles.
		ps.setScale(((Number) scale.getValue()).intValue());
		ps.setTopMargin(((Number) top.getValue()).doubleValue());
		ps.setBottomMargin(((Number) bottom.getValue()).doubleValue());
		ps.setLeftMargin(((Number) left.getValue()).doubleValue());
		ps.setRightMargin(((Number) right.getValue()).doubleValue());
		ps.setHeaderMargin(((Number) headerMargin.getValue()).doubleValue());
		ps.setFooterMargin(((Number) footerMargin.getValue()).doubleValue());
		// Header and footer are stored untrimmed, unlike the print area text.
		ps.setHeader(header.getText());
		ps.setFooter(footer.getText());
		ps.setPrintArea(area);
		ps.setGridLines(gridLines.isSelected());
		PageSetupEdits.change(frame, "Page Setup", ps);
		return true;
	}
}
