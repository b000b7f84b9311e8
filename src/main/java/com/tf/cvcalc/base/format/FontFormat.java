package com.tf.cvcalc.base.format;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Collections;

/**
 * A font: name, size, style flags, underline, strike-out, script and colour.
 */
public class FontFormat implements Cloneable {

	/** No underline. */
	public static final byte UNDERLINE_NONE = 0;
	/** Single underline. */
	public static final byte UNDERLINE_SINGLE = 1;
	/** Double underline. */
	public static final byte UNDERLINE_DOUBLE = 2;

	private String name;
	private float size;
	private byte script;
	private boolean bold;
	private boolean italic;
	private byte underline;
	private boolean strikeout;
	private Color color;

	/**
	 * Creates the default font (Arial 10).
	 */
	public FontFormat() {
		// No script and palette index 0, so the colour is automatic (null).
		this("Arial", 10f, (byte) 0, false, false, UNDERLINE_NONE, false, (byte) 0);
	}

	/**
	 * Creates a font from its name, size, script (0 none, 1 super, 2 sub), bold, italic, underline, strike-out and palette colour index.
	 */
	public FontFormat(String name, float size, byte script, boolean bold, boolean italic, byte underline, boolean strikeout,
			byte colorIndex) {
		this.name = name;
		this.size = size;
		this.script = script;
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
		this.strikeout = strikeout;
		// Palette index 0 means automatic, stored as null.
		this.color = colorIndex == 0 ? null : FormatTable.paletteColor(colorIndex);
	}

	/** Returns the font name. */
	public String getName() {
		return name;
	}

	/** Sets the font name. */
	public void setName(String name) {
		this.name = name;
	}

	/** Returns the size in points. */
	public float getSize() {
		return size;
	}

	/** Sets the size in points. */
	public void setSize(float size) {
		this.size = size;
	}

	/** Returns the script: 0 normal, 1 superscript, 2 subscript. */
	public byte getScript() {
		return script;
	}

	/** Sets the script: 0 normal, 1 superscript, 2 subscript. */
	public void setScript(byte script) {
		this.script = script;
	}

	/** Tells whether the font is bold. */
	public boolean isBold() {
		return bold;
	}

	/** Sets bold. */
	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/** Tells whether the font is italic. */
	public boolean isItalic() {
		return italic;
	}

	/** Sets italic. */
	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	/** Returns the underline kind (UNDERLINE_*). */
	public int getUnderline() {
		return underline;
	}

	/** Sets the underline kind (UNDERLINE_*). */
	public void setUnderline(int underline) {
		// Narrowed to a byte, so only UNDERLINE_* values keep their meaning.
		this.underline = (byte) underline;
	}

	/** Tells whether the font is underlined. */
	public boolean isUnderline() {
		return underline != UNDERLINE_NONE;
	}

	/** Tells whether the font is struck out. */
	public boolean isStrikeout() {
		return strikeout;
	}

	/** Tells whether the font is struck out. */
	public boolean isStrikeThrough() {
		return strikeout;
	}

	/** Sets strike-out. */
	public void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
	}

	/** Returns the colour, null for automatic (black). */
	public Color getColor() {
		return color;
	}

	/** Sets the colour, null for automatic. */
	public void setColor(Color color) {
		this.color = color;
	}

	/** Returns the AWT font at the given zoom (1 = 100%), raised or lowered by its script. */
	public Font toFont(double zoom) {
		int style = (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
		// Points to pixels at 96 per inch, e.g. 10 pt at zoom 1 gives round(13.33) = 13 px. Never
		// smaller than 1.
		Font font = new Font(name, style, Math.max(1, (int) Math.round(size * zoom * 96 / 72)));
		// Script 1 raises the text. Any other nonzero script lowers it.
		return script == 0 ? font : font.deriveFont(Collections.singletonMap(TextAttribute.SUPERSCRIPT,
				script == 1 ? TextAttribute.SUPERSCRIPT_SUPER : TextAttribute.SUPERSCRIPT_SUB));
	}

	/** Returns a copy. */
	public Object clone() {
		try {
			// A shallow copy is enough, because every field is a primitive or an immutable String
			// or Color.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/** Compares all attributes. */
	public boolean equals(Object o) {
		if (!(o instanceof FontFormat)) {
			return false;
		}
		FontFormat f = (FontFormat) o;
		// A null name throws NullPointerException here. Sizes are compared exactly as floats.
		return name.equals(f.name) && size == f.size && script == f.script && bold == f.bold && italic == f.italic
				&& underline == f.underline && strikeout == f.strikeout
				&& (color == null ? f.color == null : color.equals(f.color));
	}

	/** Hashes all attributes. */
	public int hashCode() {
		// Uses only fields that equals compares, so equal fonts hash alike.
		return name.hashCode() * 31 + Float.floatToIntBits(size) + (bold ? 1 : 0) + (italic ? 2 : 0) + underline * 4
				+ (strikeout ? 16 : 0) + script * 32 + (color == null ? 0 : color.hashCode());
	}
}
