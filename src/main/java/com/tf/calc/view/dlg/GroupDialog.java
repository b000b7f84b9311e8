package com.tf.calc.view.dlg;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.tf.calc.doc.CalcOutline;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Group dialog: asks whether the rows or the columns of the selection are grouped; OK groups them one outline
 * level deeper as one undoable step. With ungroup set, it removes one level instead (the Ungroup dialog).
 */
public class GroupDialog extends CalcDialog {

	/** Chooses the rows. */
	protected final JRadioButton rowsButton = new JRadioButton("Rows", true);

	/** Chooses the columns. */
	protected final JRadioButton columnsButton = new JRadioButton("Columns");

	/** Whether OK ungroups instead of grouping. */
	private final boolean ungroup;

	/**
	 * Creates the Group dialog over a window.
	 */
	public GroupDialog(Object owner, boolean modal) {
		this(owner, modal, false);
	}

	/**
	 * Creates the Group (ungroup false) or Ungroup dialog over a window.
	 */
	protected GroupDialog(Object owner, boolean modal, boolean ungroup) {
		super(owner, modal);
		this.ungroup = ungroup;
		// The title also names the undoable step in apply.
		setTitle(ungroup ? "Ungroup" : "Group");
		ButtonGroup g = new ButtonGroup();
		g.add(rowsButton);
		g.add(columnsButton);
		JPanel p = new JPanel(new GridLayout(0, 1));
		p.add(rowsButton);
		p.add(columnsButton);
		content.add(p);
		addOkCancel();
	}

	/** Groups or ungroups the chosen rows or columns of the selection. */
	protected boolean apply() {
		final CalcSheet sheet = activeSheet();
		final Selection sel = sheet.getSelection();
		// Read now, so the recorded step uses the choice made when OK was pressed.
		final boolean rows = rowsButton.isSelected();
		// The step name is the title, "Group" or "Ungroup". Selection and direction are captured
		// before the step runs.
		recordStep(getTitle(), new Runnable() {
			public void run() {
				CalcOutline outline = sheet.getOutline();
				if (ungroup) {
					outline.ungroup(sel, rows);
				} else {
					outline.group(sel, rows);
				}
			}
		});
		return true;
	}
}
