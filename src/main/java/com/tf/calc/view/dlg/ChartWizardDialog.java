package com.tf.calc.view.dlg;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.PageSetupEdits;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ChartObject;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The chart wizard: the data range (A1 notation), the chart type and the title, with a preview of the chart;
 * OK accepts them when the range is valid.
 */
public class ChartWizardDialog extends CalcDialog {

	/** The names of the chart types, in the order of ChartObject's type constants. */
	public static final String[] TYPES = { "Column", "Bar", "Line" };

	private final CalcSheet sheet;
	private final JTextField rangeField = new JTextField(14);
	private final JComboBox<String> typeBox = new JComboBox<String>(TYPES);
	private final JTextField titleField = new JTextField(14);
	private CellRange range;

	/**
	 * Creates the wizard over an owner for a sheet, filled with a range, type and title.
	 */
	public ChartWizardDialog(Object owner, CalcSheet sheet, CellRange range, int type, String title) {
		super(owner, true);
		this.sheet = sheet;
		setTitle("Chart Wizard");
		rangeField.setName("range");
		typeBox.setName("type");
		titleField.setName("title");
		// A null range leaves the field empty, so the preview draws nothing until a valid range is
		// typed.
		rangeField.setText(range == null ? "" : PageSetupEdits.toA1(range));
		// The type is an index into TYPES; JComboBox rejects one below -1 or past the end with an
		// IllegalArgumentException.
		typeBox.setSelectedIndex(type);
		titleField.setText(title);
		JPanel fields = new JPanel(new GridLayout(3, 2, 4, 4));
		fields.add(new JLabel("Data range:"));
		fields.add(rangeField);
		fields.add(new JLabel("Chart type:"));
		fields.add(typeBox);
		fields.add(new JLabel("Title:"));
		fields.add(titleField);
		final JPanel preview = new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// The range text is parsed again on every paint; text that does not parse paints
				// an empty panel.
				CellRange r = PageSetupEdits.parseA1(rangeField.getText());
				if (r != null) {
					new ChartObject(ChartWizardDialog.this.sheet, 0, r, typeBox.getSelectedIndex(), titleField.getText())
							.paint((Graphics2D) g, new Rectangle(0, 0, getWidth(), getHeight()));
				}
			}
		};
		preview.setPreferredSize(new Dimension(260, 160));
		// Only a type change asks for a repaint here; the typed range and title are read at
		// whatever repaint comes next.
		typeBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.repaint();
			}
		});
		content.add(fields, java.awt.BorderLayout.NORTH);
		content.add(preview, java.awt.BorderLayout.CENTER);
		addOkCancel();
	}

	/** Reads the range; an invalid one keeps the dialog open with a message. */
	protected boolean apply() {
		// The range is stored only here; getRange returns null until OK succeeds and after a
		// failed OK.
		range = PageSetupEdits.parseA1(rangeField.getText());
		if (range == null) {
			JOptionPane.showMessageDialog(this, "The data range is not valid.", getTitle(), JOptionPane.WARNING_MESSAGE);
			// false keeps the dialog open so the range can be corrected.
			return false;
		}
		return true;
	}

	/** Returns the data range chosen. */
	public CellRange getRange() {
		return range;
	}

	/** Returns the chart type chosen (a ChartObject type constant). */
	public int getChartType() {
		// The index works as the type constant only while TYPES keeps ChartObject's order.
		return typeBox.getSelectedIndex();
	}

	/** Returns the title typed. */
	public String getChartTitle() {
		return titleField.getText();
	}
}
