package com.tf.cvcalc.base.format;

import java.awt.Color;
import java.util.Arrays;

/**
 * The format of a cell: font, fill, borders, alignment, indent, number format, protection and direction flags.
 */
public class CellFormat implements Cloneable {

	/** Horizontal alignment: by value type. */
	public static final int ALIGN_GENERAL = 0;
	/** Horizontal alignment: left. */
	public static final int ALIGN_LEFT = 1;
	/** Horizontal alignment: centre. */
	public static final int ALIGN_CENTER = 2;
	/** Horizontal alignment: right. */
	public static final int ALIGN_RIGHT = 3;
	/** Horizontal alignment: fill. */
	public static final int ALIGN_FILL = 4;
	/** Horizontal alignment: justify. */
	public static final int ALIGN_JUSTIFY = 5;
	/** Horizontal alignment: centre across selection. */
	public static final int ALIGN_CENTER_ACROSS = 6;
	/** Vertical alignment: top. */
	public static final int VALIGN_TOP = 0;
	/** Vertical alignment: centre. */
	public static final int VALIGN_CENTER = 1;
	/** Vertical alignment: bottom. */
	public static final int VALIGN_BOTTOM = 2;
	/** Border side index: left. */
	public static final int LEFT = 0;
	/** Border side index: right. */
	public static final int RIGHT = 1;
	/** Border side index: top. */
	public static final int TOP = 2;
	/** Border side index: bottom. */
	public static final int BOTTOM = 3;
	/** Border style: none. */
	public static final int BORDER_NONE = 0;
	/** Border style: thin. */
	public static final int BORDER_THIN = 1;
	/** Border style: medium. */
	public static final int BORDER_MEDIUM = 2;
	/** Border style: dashed. */
	public static final int BORDER_DASHED = 3;
	/** Border style: dotted. */
	public static final int BORDER_DOTTED = 4;
	/** Border style: thick. */
	public static final int BORDER_THICK = 5;
	/** Border style: double. */
	public static final int BORDER_DOUBLE = 6;
	/** Flag: text reads left to right. */
	public static final int FLAG_LEFT_TO_RIGHT = 8192;
	/** Flag: text reads right to left. */
	public static final int FLAG_RIGHT_TO_LEFT = 268435456;

	/**
	 * A new format starts as Arial 10, bottom-aligned, locked, with the "General" number format
	 * and no borders or fill.
	 */
	private FontFormat font = new FontFormat();
	private Color fillColor;
	/**
	 * Styles and colours are indexed by LEFT, RIGHT, TOP and BOTTOM. A side outside 0..3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] borderStyles = new int[4];
	private Color[] borderColors = new Color[4];
	private int horizontalAlignment = ALIGN_GENERAL;
	private int verticalAlignment = VALIGN_BOTTOM;
	private boolean wrapText;
	private int indent;
	private int rotation;
	private String numberFormat = "General";
	private boolean locked = true;
	private boolean formulaHidden;
	private int flags;
	private int index;

	/** Returns the font (live: changing it changes this format). */
	public FontFormat getFont() {
		// The font object is shared, not copied. Two formats given the same FontFormat change
		// together until one of them is cloned.
		return font;
	}

	/** Sets the font (kept as given). */
	public void setFont(FontFormat font) {
		this.font = font;
	}

	/** Returns the font name. */
	public String getFontName() {
		return font.getName();
	}

	/** Sets the font name. */
	public void setFontName(String name) {
		font.setName(name);
	}

	/** Returns the font size in points. */
	public float getFontSize() {
		return font.getSize();
	}

	/** Sets the font size in points. */
	public void setFontSize(float size) {
		font.setSize(size);
	}

	/** Tells whether the font is bold. */
	public boolean isBold() {
		return font.isBold();
	}

	/** Sets bold. */
	public void setBold(boolean b) {
		font.setBold(b);
	}

	/** Tells whether the font is italic. */
	public boolean isItalic() {
		return font.isItalic();
	}

	/** Sets italic. */
	public void setItalic(boolean b) {
		font.setItalic(b);
	}

	/** Tells whether the font is underlined. */
	public boolean isUnderline() {
		return font.isUnderline();
	}

	/** Sets a single underline or none. */
	public void setUnderline(boolean b) {
		// true always gives a single underline, even over a double one, and false clears any kind.
		font.setUnderline(b ? FontFormat.UNDERLINE_SINGLE : FontFormat.UNDERLINE_NONE);
	}

	/** Tells whether the font is struck out. */
	public boolean isStrikeout() {
		return font.isStrikeout();
	}

	/** Sets strike-out. */
	public void setStrikeout(boolean b) {
		font.setStrikeout(b);
	}

	/** Returns the font colour, null for automatic. */
	public Color getFontColor() {
		return font.getColor();
	}

	/** Sets the font colour, null for automatic. */
	public void setFontColor(Color c) {
		font.setColor(c);
	}

	/** Sets the font colour from a palette index (0 = automatic). */
	public void setColorIndex(short index) {
		// Palette index 0 means automatic, stored as a null colour.
		font.setColor(index == 0 ? null : FormatTable.paletteColor(index));
	}

	/** Returns the fill colour, null for none. */
	public Color getFillColor() {
		return fillColor;
	}

	/** Sets the fill colour, null for none. */
	public void setFillColor(Color c) {
		fillColor = c;
	}

	/** Returns the border style (BORDER_*) of a side (LEFT, RIGHT, TOP, BOTTOM). */
	public int getBorderStyle(int side) {
		return borderStyles[side];
	}

	/** Returns the border colour of a side, null for automatic. */
	public Color getBorderColor(int side) {
		return borderColors[side];
	}

	/** Sets the border style and colour of a side. */
	public void setBorder(int side, int style, Color color) {
		borderStyles[side] = style;
		borderColors[side] = color;
	}

	/** Tells whether any side has a border. */
	public boolean hasBorder() {
		for (int i = 0; i < 4; i++) {
			// Only styles are checked. A colour set on a side with BORDER_NONE does not count as a
			// border.
			if (borderStyles[i] != BORDER_NONE) {
				return true;
			}
		}
		return false;
	}

	/** Returns the horizontal alignment (ALIGN_*). */
	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	/** Sets the horizontal alignment (ALIGN_*). */
	public void setHorizontalAlignment(int a) {
		horizontalAlignment = a;
	}

	/** Returns the vertical alignment (VALIGN_*). */
	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	/** Sets the vertical alignment (VALIGN_*). */
	public void setVerticalAlignment(int a) {
		verticalAlignment = a;
	}

	/** Tells whether text wraps. */
	public boolean isWrapText() {
		return wrapText;
	}

	/** Sets text wrapping. */
	public void setWrapText(boolean b) {
		wrapText = b;
	}

	/** Returns the indent level. */
	public int getIndent() {
		return indent;
	}

	/** Sets the indent level (0..15). */
	public void setIndent(int indent) {
		// Clamped to 0..15, e.g. 20 becomes 15 and -3 becomes 0.
		this.indent = Math.max(0, Math.min(15, indent));
	}

	/** Returns the text rotation in degrees. */
	public int getRotation() {
		return rotation;
	}

	/** Sets the text rotation in degrees. */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/** Returns the number format pattern ("General", "0.00", ...). */
	public String getNumberFormat() {
		return numberFormat;
	}

	/** Sets the number format pattern. */
	public void setNumberFormat(String pattern) {
		// numberFormat is never null, which equals and hashCode rely on.
		numberFormat = pattern == null || pattern.length() == 0 ? "General" : pattern;
	}

	/** Tells whether the cell is locked when the sheet is protected. */
	public boolean isLocked() {
		return locked;
	}

	/** Sets the locked flag. */
	public void setLocked(boolean b) {
		locked = b;
	}

	/** Tells whether the formula is hidden when the sheet is protected. */
	public boolean isFormulaHidden() {
		return formulaHidden;
	}

	/** Sets the formula-hidden flag. */
	public void setFormulaHidden(boolean b) {
		formulaHidden = b;
	}

	/** Returns the flags (FLAG_*). */
	public int getFlags() {
		return flags;
	}

	/** Sets a flag; a direction flag replaces the other direction flag. */
	public void setFlag(int flag) {
		// Setting either direction flag first clears both, so at most one direction remains; other
		// flags are kept. For example, with flags = 8192 (left to right),
		// setFlag(FLAG_RIGHT_TO_LEFT) leaves only 268435456. Passing both direction flags at once
		// sets both.
		if ((flag & (FLAG_LEFT_TO_RIGHT | FLAG_RIGHT_TO_LEFT)) != 0) {
			flags &= ~(FLAG_LEFT_TO_RIGHT | FLAG_RIGHT_TO_LEFT);
		}
		flags |= flag;
	}

	/** Clears a flag; clearing both direction flags means "by context". */
	public void clearFlag(int flag) {
		flags &= ~flag;
	}

	/** Returns the style index this format derives from. */
	public int getIndex() {
		return index;
	}

	/** Sets the style index this format derives from. */
	public void setIndex(int index) {
		this.index = index;
	}

	/** Takes every attribute of the given style. */
	public void setStyle(CellFormat style) {
		// Copying first means this format never shares the style's font or border arrays, so later
		// edits here leave the style untouched. The style's index is taken too.
		CellFormat s = style.copy();
		font = s.font;
		fillColor = s.fillColor;
		borderStyles = s.borderStyles;
		borderColors = s.borderColors;
		horizontalAlignment = s.horizontalAlignment;
		verticalAlignment = s.verticalAlignment;
		wrapText = s.wrapText;
		indent = s.indent;
		rotation = s.rotation;
		numberFormat = s.numberFormat;
		locked = s.locked;
		formulaHidden = s.formulaHidden;
		flags = s.flags;
		index = s.index;
	}

	/** Returns a deep copy. */
	public CellFormat copy() {
		return (CellFormat) clone();
	}

	/** Returns a deep copy. */
	public Object clone() {
		try {
			// super.clone copies fields shallowly, so the mutable font and arrays are cloned
			// below. Colors and Strings stay shared.
			CellFormat f = (CellFormat) super.clone();
			f.font = (FontFormat) font.clone();
			f.borderStyles = borderStyles.clone();
			f.borderColors = borderColors.clone();
			return f;
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}

	/** Compares all attributes. */
	public boolean equals(Object o) {
		if (!(o instanceof CellFormat)) {
			return false;
		}
		CellFormat f = (CellFormat) o;
		// Every attribute takes part, including index, rotation and wrapText.
		return font.equals(f.font) && (fillColor == null ? f.fillColor == null : fillColor.equals(f.fillColor))
				&& Arrays.equals(borderStyles, f.borderStyles) && Arrays.equals(borderColors, f.borderColors)
				&& horizontalAlignment == f.horizontalAlignment && verticalAlignment == f.verticalAlignment
				&& wrapText == f.wrapText && indent == f.indent && rotation == f.rotation
				&& numberFormat.equals(f.numberFormat) && locked == f.locked && formulaHidden == f.formulaHidden
				&& flags == f.flags && index == f.index;
	}

	/** Hashes the main attributes. */
	public int hashCode() {
		// Hashes only fields that equals also compares, so equal formats always hash alike.
		// Rotation, wrapping, colours other than the fill, and index are left out.
		return font.hashCode() * 31 + numberFormat.hashCode() + Arrays.hashCode(borderStyles) * 7
				+ horizontalAlignment * 3 + verticalAlignment + indent * 11 + flags + (locked ? 1 : 0)
				+ (fillColor == null ? 0 : fillColor.hashCode());
	}
}
