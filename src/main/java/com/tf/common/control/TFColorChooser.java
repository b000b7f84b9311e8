package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import com.tf.cvcalc.base.format.FormatTable;

/**
 * A toolbar colour button: the main part applies the current palette colour through the action, the arrow opens
 * the 56-colour palette (plus automatic / no fill, index 0), and picking a colour makes it current and applies it.
 */
public class TFColorChooser extends JComponent {

	/** The action command of the events sent when a colour is chosen. */
	public static final String COLOR_CHOSEN = "colorChosen";

	private final Action action;

	private final JButton main = new JButton();

	private final JButton arrow = new JButton("\u25BE");

	private final JPopupMenu popup = new JPopupMenu();

	/**
	 * Palette index: 0 automatic, 8 to 63 the grid colours; indexes 1 to 7 are never offered.
	 */
	private byte index;

	/**
	 * Creates the chooser of an action under a component name; the first colour is a palette index (0 automatic),
	 * and autoText labels the index-0 entry ("Automatic" or "No Fill").
	 */
	public TFColorChooser(Action action, String name, byte initial, String autoText) {
		this.action = action;
		this.index = initial;
		setName(name);
		setLayout(new BorderLayout());
		setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
		// The main button draws the action's icon with a bar of the current colour beneath it.
		main.setIcon(new SwatchIcon((Icon) action.getValue(Action.SMALL_ICON)));
		// Tooltips are copied once; a later change of the action's description does not reach
		// them.
		main.setToolTipText(getToolTipText());
		arrow.setToolTipText(getToolTipText());
		main.setFocusable(false);
		arrow.setFocusable(false);
		arrow.setMargin(new java.awt.Insets(0, 1, 0, 1));
		add(main, BorderLayout.CENTER);
		add(arrow, BorderLayout.EAST);
		main.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reapplies the current index without opening the palette.
				choose(index);
			}
		});
		arrow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the palette just below the chooser.
				popup.show(TFColorChooser.this, 0, getHeight());
			}
		});
		JButton auto = new JButton(autoText);
		auto.setName("color0");
		auto.addActionListener(new Picker(0));
		JPanel grid = new JPanel(new GridLayout(7, 8, 1, 1));
		// Starts at 8: 64 - 8 = 56 colours fill the 7 by 8 grid row by row.
		for (int i = 8; i < 64; i++) {
			JButton b = new JButton();
			b.setName("color" + i);
			b.setPreferredSize(new Dimension(16, 16));
			b.setBackground(FormatTable.paletteColor(i));
			b.setOpaque(true);
			b.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			b.addActionListener(new Picker(i));
			grid.add(b);
		}
		// Follows the action's enabled state so both buttons grey out with it.
		action.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				if ("enabled".equals(e.getPropertyName())) {
					setEnabled(TFColorChooser.this.action.isEnabled());
				}
			}
		});
		// Sets the first state here, as the listener only hears later changes.
		setEnabled(action.isEnabled());
		popup.setLayout(new BorderLayout());
		popup.add(auto, BorderLayout.NORTH);
		popup.add(grid, BorderLayout.CENTER);
	}

	/** Tells whether an event is the choice of a colour (not just the opening of the palette). */
	public static boolean isColorChosen(ActionEvent e) {
		return COLOR_CHOSEN.equals(e.getActionCommand());
	}

	/** Returns the current palette index (0 automatic). */
	public int getColorIndex() {
		return index;
	}

	/** Makes a palette index current without applying it. */
	public void setColorIndex(byte i) {
		index = i;
		main.repaint();
	}

	/** Same as {@link #getColorIndex()}. */
	public int getSelectedIndex() {
		return index;
	}

	/** Same as {@link #setColorIndex(byte)}. */
	public void setSelectedIndex(byte i) {
		setColorIndex(i);
	}

	/** Returns the palette that lists the colours. */
	public JPopupMenu getPalette() {
		return popup;
	}

	/** Makes a palette index current and applies it through the action. */
	public void choose(int i) {
		// Hides the palette before the action runs, so it is closed whatever the action does.
		popup.setVisible(false);
		// The offered entries, 0 and 8 to 63, fit in a byte unchanged.
		setColorIndex((byte) i);
		// The COLOR_CHOSEN command lets the action tell a pick from other events; see
		// isColorChosen.
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, COLOR_CHOSEN));
	}

	/** Keeps the chooser at its preferred size on a toolbar. */
	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	@Override
	public void setEnabled(boolean b) {
		// Enables the two buttons too, as JComponent.setEnabled does not pass on to children.
		super.setEnabled(b);
		main.setEnabled(b);
		arrow.setEnabled(b);
	}

	/** Picks one palette entry. */
	private final class Picker implements ActionListener {

		private final int entry;

		Picker(int entry) {
			this.entry = entry;
		}

		public void actionPerformed(ActionEvent e) {
			choose(entry);
		}
	}

	/** The action's icon over a bar of the current colour. */
	private final class SwatchIcon implements Icon {

		private final Icon face;

		SwatchIcon(Icon face) {
			this.face = face;
		}

		public int getIconWidth() {
			return 18;
		}

		public int getIconHeight() {
			return 18;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			if (face != null) {
				face.paintIcon(c, g, x, y);
			}
			// Index 0 (automatic or no fill) draws black; & 0xFF reads the byte as 0 to 255.
			g.setColor(index == 0 ? Color.BLACK : FormatTable.paletteColor(index & 0xFF));
			// A 16 by 4 bar in the bottom rows of the 18 by 18 icon: rows 14 to 17, columns 1 to
			// 16.
			g.fillRect(x + 1, y + 14, 16, 4);
		}
	}
}
