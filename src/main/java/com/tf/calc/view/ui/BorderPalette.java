package com.tf.calc.view.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The faces of the twelve border layouts of the Borders button, in the order BorderAction applies them.
 */
public final class BorderPalette {

	/**
	 * Line styles of each layout for left, top, right, bottom, inside vertical and inside horizontal
	 * (0 none, 1 thin, 2 thick, 3 double).
	 */
	private static final int[][] LAYOUTS = { { 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 1, 0, 0 }, { 1, 0, 0, 0, 0, 0 },
			{ 0, 0, 1, 0, 0, 0 }, { 0, 0, 0, 3, 0, 0 }, { 0, 0, 0, 2, 0, 0 }, { 0, 1, 0, 1, 0, 0 },
			{ 0, 1, 0, 3, 0, 0 }, { 0, 1, 0, 2, 0, 0 }, { 1, 1, 1, 1, 1, 1 }, { 1, 1, 1, 1, 0, 0 },
			{ 2, 2, 2, 2, 0, 0 } };

	/** The names of the layouts, for tooltips and tests. */
	public static final String[] NAMES = { "No Border", "Bottom Border", "Left Border", "Right Border",
			"Bottom Double Border", "Thick Bottom Border", "Top and Bottom Border", "Top and Double Bottom Border",
			"Top and Thick Bottom Border", "All Borders", "Outside Borders", "Thick Box Border" };

	/** The twelve faces. */
	public static final Icon[] ITEMS = new Icon[LAYOUTS.length];

	static {
		// There is one icon per layout, so ITEMS[i] matches NAMES[i] and the i-th layout
		// BorderAction applies.
		for (int i = 0; i < ITEMS.length; i++) {
			ITEMS[i] = new LayoutIcon(LAYOUTS[i]);
		}
	}

	private BorderPalette() {
	}

	/** Draws a 2x2 block of cells with the layout's lines over a dotted grid. */
	private static final class LayoutIcon implements Icon {

		private final int[] lines;

		LayoutIcon(int[] lines) {
			this.lines = lines;
		}

		public int getIconWidth() {
			return 18;
		}

		public int getIconHeight() {
			return 18;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// These are the corners of the 2x2 block: x0 to x1 spans 13 pixels of the 18-pixel
			// icon, and xm and ym mark the middle lines six pixels in.
			int x0 = x + 2;
			int y0 = y + 2;
			int x1 = x + 15;
			int y1 = y + 15;
			int xm = x + 8;
			int ym = y + 8;
			g.setColor(Color.GRAY);
			// Dots fall on every second pixel, i = 0, 2, ... 12, along the four edges and the two
			// middle lines.
			for (int i = 0; i <= 13; i += 2) {
				g.drawLine(x0 + i, y0, x0 + i, y0);
				g.drawLine(x0 + i, y1, x0 + i, y1);
				g.drawLine(x0, y0 + i, x0, y0 + i);
				g.drawLine(x1, y0 + i, x1, y0 + i);
				g.drawLine(xm, y0 + i, xm, y0 + i);
				g.drawLine(x0 + i, ym, x0 + i, ym);
			}
			g.setColor(Color.BLACK);
			// The (dx, dy) of each edge points into the block, so a thick left line grows
			// rightwards and a thick bottom line grows upwards.
			line(g, lines[0], x0, y0, x0, y1, 1, 0);
			line(g, lines[1], x0, y0, x1, y0, 0, 1);
			line(g, lines[2], x1, y0, x1, y1, -1, 0);
			line(g, lines[3], x0, y1, x1, y1, 0, -1);
			line(g, lines[4], xm, y0, xm, y1, 1, 0);
			line(g, lines[5], x0, ym, x1, ym, 0, 1);
		}

		/** Draws a line of a style; thick and double lines grow inwards by (dx, dy). */
		private static void line(Graphics g, int style, int xa, int ya, int xb, int yb, int dx, int dy) {
			if (style == 0) {
				return;
			}
			g.drawLine(xa, ya, xb, yb);
			if (style == 2) {
				g.drawLine(xa + dx, ya + dy, xb + dx, yb + dy);
			} else if (style == 3) {
				// A double line keeps a one-pixel gap, because its second stroke lies two pixels
				// inside the first.
				g.drawLine(xa + 2 * dx, ya + 2 * dy, xb + 2 * dx, yb + 2 * dy);
			}
		}
	}
}
