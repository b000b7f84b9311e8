package com.tf.cvcalc.base.format;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * An indexed table of a book's fonts, cell formats, styles or shared strings, plus the standard 56-colour palette.
 */
public class FormatTable implements FontFormatList {

	/**
	 * Palette position p holds the colour of Excel index p + 8; the 56 entries cover indices
	 * 8..63.
	 */
	private static final int[] PALETTE = { 0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF,
			0x00FFFF, 0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080, 0x9999FF,
			0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF, 0x000080, 0xFF00FF, 0xFFFF00,
			0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF, 0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF,
			0xFF99CC, 0xCC99FF, 0xFFCC99, 0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699,
			0x969696, 0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333 };

	private final List<Object> items = new ArrayList<Object>();

	/**
	 * Creates an empty table.
	 */
	public FormatTable() {
	}

	/**
	 * Creates a table whose entry 0 is the given default.
	 */
	public FormatTable(Object first) {
		items.add(first);
	}

	/** Returns the palette colour of an Excel colour index (8..63, or 0..55 as a palette position). */
	public static Color paletteColor(int index) {
		// Indices below 8 are taken as palette positions, and out-of-range positions clamp to the
		// first or last colour, e.g. 70 gives position 55.
		int i = index >= 8 ? index - 8 : index;
		return new Color(PALETTE[Math.max(0, Math.min(PALETTE.length - 1, i))]);
	}

	/** Returns the entry at an index. */
	public Object get(int index) {
		return items.get(index);
	}

	/** Returns the number of entries. */
	public int size() {
		return items.size();
	}

	/** Returns the index of an equal entry, adding a copy when there is none. */
	public int indexOf(Object o) {
		// Lookup uses equals, so an equal entry is shared and its existing index returned.
		int i = items.indexOf(o);
		return i >= 0 ? i : add(o);
	}

	/** Returns the index of an equal font, adding a copy when there is none. */
	public int indexOf(FontFormat f) {
		return indexOf((Object) f);
	}

	/** Adds a format (or finds an equal one) and returns its index. */
	public int addFormat(Object format) {
		return indexOf(format);
	}

	/** Adds a shared string (or finds an equal one) and returns its index. */
	public int addString(String s) {
		return indexOf(s);
	}

	/**
	 * Cell and font formats are stored as the result of copy() or clone(), not as the caller's
	 * object; strings and other entries are stored as given.
	 */
	private int add(Object o) {
		if (o instanceof CellFormat) {
			o = ((CellFormat) o).copy();
		} else if (o instanceof FontFormat) {
			o = ((FontFormat) o).clone();
		}
		items.add(o);
		// Entries are only appended, never removed here, so indices handed out earlier stay valid.
		return items.size() - 1;
	}

	/** Returns the built-in Hyperlink style: blue, single underline. */
	public CellFormat getHyperlinkStyle() {
		CellFormat f = new CellFormat();
		f.setFontColor(Color.BLUE);
		f.setUnderline(true);
		return f;
	}

	/** Returns the colour of a palette index. */
	public Color getColor(byte index) {
		// The mask reads the byte as unsigned, 0..255, before the palette lookup.
		return paletteColor(index & 0xFF);
	}

	/** Returns the palette index (8..63) of the nearest palette colour. */
	public int getColorIndex(Color c) {
		// Nearest by squared RGB distance; ties keep the earlier position, and the final +8 turns
		// the position into an index.
		int best = 0;
		int bestDist = Integer.MAX_VALUE;
		for (int i = 0; i < PALETTE.length; i++) {
			int p = PALETTE[i];
			int dr = ((p >> 16) & 255) - c.getRed();
			int dg = ((p >> 8) & 255) - c.getGreen();
			int db = (p & 255) - c.getBlue();
			int d = dr * dr + dg * dg + db * db;
			if (d < bestDist) {
				bestDist = d;
				best = i;
			}
		}
		return best + 8;
	}
}
