package com.tf.cvcalc.view.dlg;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.tf.calc.doc.CalcOutline;
import com.tf.calc.doc.CalcSheet;

/**
 * The outline Settings dialog: where summary rows and columns sit beside their detail; OK applies it to the active
 * sheet's outline as one undoable step.
 */
public class GroupSettingsDialog extends CalcDialog {

	/** Summary rows below their detail. */
	protected final JCheckBox summaryBelowBox = new JCheckBox("Summary rows below detail");

	/** Summary columns to the right of their detail. */
	protected final JCheckBox summaryRightBox = new JCheckBox("Summary columns to right of detail");

	/**
	 * Creates the dialog over a window, showing the active sheet's settings.
	 */
	public GroupSettingsDialog(Object owner, boolean modal) {
		super(owner, modal);
		setTitle("Settings");
		// Needs an active window when constructed; the boxes show that sheet's outline.
		CalcOutline o = activeSheet().getOutline();
		summaryBelowBox.setSelected(o.isRowSummaryBelow());
		summaryRightBox.setSelected(o.isColumnSummaryRight());
		JPanel p = new JPanel(new GridLayout(0, 1));
		p.add(new JLabel("Direction:"));
		p.add(summaryBelowBox);
		p.add(summaryRightBox);
		content.add(p);
		addOkCancel();
	}

	/** Sets where the summaries sit. */
	protected boolean apply() {
		// The sheet is read again at OK, from whichever window is active then.
		final CalcSheet sheet = activeSheet();
		// Both settings change in one step, so a single undo restores both.
		recordStep("Outline Settings", new Runnable() {
			public void run() {
				sheet.getOutline().setRowSummaryBelow(summaryBelowBox.isSelected());
				sheet.getOutline().setColumnSummaryRight(summaryRightBox.isSelected());
			}
		});
		// Always true, so OK always closes the dialog.
		return true;
	}
}
