package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Tab Colour dialog: a palette of colours and "No Color"; OK gives the active sheet's tab the chosen colour,
 * as one undoable step.
 */
public class TabColorDialog extends CalcDialog {

	/** The palette offered, in button order. */
	public static final Color[] PALETTE = { Color.BLACK, new Color(0x993300), new Color(0x333300), new Color(0x003300),
			new Color(0x003366), new Color(0x000080), new Color(0x333399), new Color(0x333333), new Color(0x800000),
			new Color(0xFF6600), new Color(0x808000), new Color(0x008000), new Color(0x008080), Color.BLUE,
			new Color(0x666699), Color.GRAY, Color.RED, new Color(0xFF9900), new Color(0x99CC00), new Color(0x339966),
			new Color(0x33CCCC), new Color(0x3366FF), new Color(0x800080), new Color(0x969696), Color.MAGENTA,
			new Color(0xFFCC00), Color.YELLOW, Color.GREEN, Color.CYAN, new Color(0x00CCFF), new Color(0x993366),
			new Color(0xC0C0C0) };

	/** The colour buttons, one per palette entry. */
	protected final JToggleButton[] colorButtons = new JToggleButton[PALETTE.length];

	/** The button that removes the tab colour. */
	protected final JToggleButton noColorButton = new JToggleButton("No Color");

	/**
	 * Creates the dialog over a window, with the active sheet's colour chosen.
	 */
	public TabColorDialog(Object owner) {
		super(owner, true);
		setTitle("Tab Color");
		// A null colour means the tab has none.
		Color current = activeSheet().getTabColor();
		ButtonGroup group = new ButtonGroup();
		// 4 by 8 makes 32 places, one for each PALETTE entry.
		JPanel grid = new JPanel(new GridLayout(4, 8, 2, 2));
		for (int i = 0; i < PALETTE.length; i++) {
			colorButtons[i] = new JToggleButton();
			colorButtons[i].setBackground(PALETTE[i]);
			colorButtons[i].setOpaque(true);
			colorButtons[i].setPreferredSize(new Dimension(22, 22));
			// A tab colour that is not in the palette leaves every colour button unselected.
			colorButtons[i].setSelected(PALETTE[i].equals(current));
			group.add(colorButtons[i]);
			grid.add(colorButtons[i]);
		}
		// No Color is in the same group, so choosing it deselects every colour, and
		// getSelectedColor then returns null.
		noColorButton.setSelected(current == null);
		group.add(noColorButton);
		content.add(noColorButton, BorderLayout.NORTH);
		content.add(grid, BorderLayout.CENTER);
		addOkCancel();
	}

	/** Returns the chosen colour, null for none. */
	public Color getSelectedColor() {
		// The group keeps at most one button selected; if none of the colours is, the result is
		// null.
		for (int i = 0; i < colorButtons.length; i++) {
			if (colorButtons[i].isSelected()) {
				return PALETTE[i];
			}
		}
		return null;
	}

	/** Sets the chosen colour on the active sheet's tab. */
	protected boolean apply() {
		// Colour and sheet are read now, so the step acts on the sheet that was active when OK was
		// pressed.
		final Color c = getSelectedColor();
		final CalcSheet sheet = activeSheet();
		recordStep("Tab Color", new Runnable() {
			public void run() {
				sheet.setTabColor(c);
			}
		});
		return true;
	}
}
