package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ButtonGroup;
import javax.swing.text.JTextComponent;

import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Symbol dialog: a grid of the characters of a block (symbols, arrows, Greek, Latin-1...) in a chosen font;
 * Insert types the picked character into the text component it serves (a cell's or a shape's text).
 */
public class SymbolDialog extends CalcDialog {

	/** The blocks offered: name, first and last character. */
	private static final Object[][] BLOCKS = { { "Latin-1 Supplement", 0xA1, 0xFF }, { "Greek", 0x391, 0x3C9 },
			{ "General Punctuation", 0x2010, 0x205E }, { "Currency Symbols", 0x20A0, 0x20BF },
			{ "Letterlike Symbols", 0x2100, 0x214F }, { "Arrows", 0x2190, 0x21FF },
			{ "Mathematical Operators", 0x2200, 0x22FF }, { "Geometric Shapes", 0x25A0, 0x25FF },
			{ "Miscellaneous Symbols", 0x2600, 0x26FF } };

	/**
	 * Null until setTextComponent is called; insert does nothing while it is null.
	 */
	private JTextComponent target;
	/**
	 * 0 means nothing has been picked yet; insert skips it.
	 */
	private char picked;

	/** The font of the grid. */
	final JComboBox<String> fonts = new JComboBox<String>();
	/** The character block shown. */
	final JComboBox<String> blocks = new JComboBox<String>();
	/**
	 * Sixteen cells to a row, with as many rows as the block needs.
	 */
	private final JPanel grid = new JPanel(new GridLayout(0, 16, 1, 1));
	private final JLabel pickedLabel = new JLabel(" ");

	/**
	 * Creates the dialog over a frame; kind 1 shows symbols (the only kind).
	 */
	public SymbolDialog(java.awt.Frame owner, int kind) {
		super(owner, false);
		setTitle("Symbol");
		// The combo lists the blocks in BLOCKS order, so its selected index is a row of BLOCKS.
		for (int i = 0; i < BLOCKS.length; i++) {
			blocks.addItem((String) BLOCKS[i][0]);
		}
		JPanel top = new JPanel();
		top.add(new JLabel("Font:"));
		top.add(fonts);
		top.add(new JLabel("Subset:"));
		top.add(blocks);
		content.add(top, BorderLayout.NORTH);
		content.add(new JScrollPane(grid), BorderLayout.CENTER);
		content.add(pickedLabel, BorderLayout.SOUTH);
		// Both combos rebuild the grid. The blocks were added before this listener was attached,
		// so construction builds no grid.
		ActionListener refill = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fillGrid();
			}
		};
		fonts.addActionListener(refill);
		blocks.addActionListener(refill);
		addButton("Insert", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				insert();
			}
		});
		addButton("Close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
	}

	/** Sets the text component the picked characters go into. */
	public void setTextComponent(JTextComponent c) {
		target = c;
	}

	/** Offers the font names, the given font first chosen. */
	public void setFonts(String[] names, Font font) {
		fonts.removeAllItems();
		for (int i = 0; i < names.length; i++) {
			fonts.addItem(names[i]);
		}
		// A family missing from the list leaves the selection where adding the names put it.
		fonts.setSelectedItem(font.getFamily());
		// The grid is rebuilt here too, so it follows the new names even when no combo event
		// rebuilt it.
		fillGrid();
	}

	/** Places a dialog beside the right edge of its owner, where it hides the least of the sheet. */
	public void positionDialog(Component dialog) {
		Component owner = getOwner();
		if (owner == null) {
			dialog.setLocation(100, 100);
		} else {
			// Right edges are aligned 20 pixels apart, but never left of the owner's left edge:
			// owner at x 0, width 1000, dialog 300 wide gives x 680.
			dialog.setLocation(owner.getX() + Math.max(0, owner.getWidth() - dialog.getWidth() - 20),
					owner.getY() + 80);
		}
	}

	/** Returns the character picked last (0 when none). */
	public char getPicked() {
		return picked;
	}

	/** Picks a character, as a click on its grid cell does. */
	public void pick(char c) {
		picked = c;
		// The code is shown unpadded, so 0xA1 reads "U+A1".
		pickedLabel.setText("U+" + Integer.toHexString(c).toUpperCase() + "  " + c);
	}

	/** Types the picked character into the text component (replacing its selection). */
	public void insert() {
		if (target != null && picked != 0) {
			// With no selection this inserts at the caret.
			target.replaceSelection(String.valueOf(picked));
			// Focus goes back to the target, so typing continues there.
			target.requestFocusInWindow();
		}
	}

	private void fillGrid() {
		grid.removeAll();
		// With no selection the index is -1, and the first block is used instead.
		int b = Math.max(0, blocks.getSelectedIndex());
		String name = (String) fonts.getSelectedItem();
		// Before any font is offered, the grid uses the logical Dialog font.
		Font font = new Font(name == null ? Font.DIALOG : name, Font.PLAIN, 16);
		ButtonGroup group = new ButtonGroup();
		// Both bounds are inclusive; Arrows, 0x2190 to 0x21FF, gives up to 112 cells, that is 7
		// rows of 16.
		for (int c = (Integer) BLOCKS[b][1]; c <= (Integer) BLOCKS[b][2]; c++) {
			final char ch = (char) c;
			// Undefined code points get no cell, so a cell's position need not follow its code
			// point.
			if (!Character.isDefined(ch)) {
				continue;
			}
			JToggleButton cell = new JToggleButton(String.valueOf(ch));
			cell.setFont(font);
			cell.setMargin(new java.awt.Insets(1, 1, 1, 1));
			cell.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pick(ch);
				}
			});
			// A new group is made for each fill, so after a refill no cell shows pressed, although
			// the last pick is kept.
			group.add(cell);
			grid.add(cell);
		}
		// The grid may already be showing, so its layout and painting are redone after its cells
		// are replaced.
		grid.revalidate();
		grid.repaint();
	}
}
