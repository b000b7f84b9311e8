package com.tf.cvcalc.doc.util;

import java.awt.Color;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.base.format.NumberFormatter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeSelection;

/**
 * Changes the formats of a sheet's cells: the options set first (font, fill, borders, alignment, indent, number
 * format, a whole format, or clearing) are then applied to every cell of the selection or of given ranges.
 */
public class CellFormatChanger {

	/** Border positions of {@link #setBorder}: left, top, right, bottom, inside vertical, inside horizontal. */
	public static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, INSIDE_VERTICAL = 4, INSIDE_HORIZONTAL = 5;

	/** The sheet whose cells change. */
	protected final CalcSheet sheet;

	private String fontName;
	/**
	 * Unset options leave the cells alone: null Booleans and Strings, 0 sizes and steps, and -1
	 * for underline, script, alignments and indent.
	 */
	private float fontSize;
	private int fontStep;
	private Boolean bold, italic, strikeout;
	private int underline = -1;
	private int script = -1;
	private boolean setFontColor, setFill;
	private Color fontColor, fill;
	private int horizontal = -1, vertical = -1, indent = -1, indentStep, decimalStep;
	private Boolean wrap, mergeFlag, locked, formulaHidden;
	private String numberFormat;
	/**
	 * Indexed by LEFT to INSIDE_HORIZONTAL; only flagged positions change.
	 */
	private final boolean[] setBorder = new boolean[6];
	private final int[] borderStyle = new int[6];
	private final Color[] borderColor = new Color[6];
	private CellFormat format;
	private boolean keepNumber, keepFont, keepBorders, keepAlignment, clear, clearJoined;

	/**
	 * Creates a changer of a sheet's cells.
	 */
	public CellFormatChanger(CalcSheet sheet) {
		this.sheet = sheet;
	}

	/** Returns the colour of a palette index; 0 (and the automatic indexes 56 and 64) mean automatic. */
	public static Color paletteColor(int index) {
		// Palette codes arrive as signed bytes; masking makes (byte) -1 read as 255.
		index &= 0xFF;
		return index == 0 || index == 56 || index == 64 ? null : FormatTable.paletteColor(index);
	}

	/** Returns the horizontal alignment (CellFormat.ALIGN_*) of an alignment code (left = 1 << 23, ...). */
	public static int toHorizontal(int code) {
		// Centre, 2 << 23, gives 2; 0 gives 0, general.
		return (code >> 23) & 7;
	}

	/** Returns the border style (CellFormat.BORDER_*) of a palette line code (1 thin, 2 medium, 10 double). */
	public static int toBorderStyle(int code) {
		// Codes 0 to 6 pass unchanged, 10 becomes double, and other codes above 6 become thin.
		return code == 10 ? CellFormat.BORDER_DOUBLE : code > 6 ? CellFormat.BORDER_THIN : code;
	}

	/** Sets the font name. */
	public void setFontName(String name) {
		fontName = name;
	}

	/** Sets the font size in points. */
	public void setFontSize(float size) {
		fontSize = size;
	}

	/** Steps every cell's font size to the next standard size up (1) or down (-1). */
	public void stepFontSize(int step) {
		fontStep = step;
	}

	/** Sets bold. */
	public void setBold(boolean b) {
		bold = Boolean.valueOf(b);
	}

	/** Sets italic. */
	public void setItalic(boolean b) {
		italic = Boolean.valueOf(b);
	}

	/** Sets the underline kind (0 none, 1 single, 2 double). */
	public void setUnderline(int kind) {
		underline = kind;
	}

	/** Sets strike-out. */
	public void setStrikeout(boolean b) {
		strikeout = Boolean.valueOf(b);
	}

	/** Sets the script: 0 normal, 1 superscript, 2 subscript. */
	public void setScript(int s) {
		script = s;
	}

	/** Sets the font colour, null for automatic. */
	public void setFontColor(Color c) {
		setFontColor = true;
		fontColor = c;
	}

	/** Sets the fill colour, null for none. */
	public void setFillColor(Color c) {
		setFill = true;
		fill = c;
	}

	/** Sets the horizontal alignment (CellFormat.ALIGN_*). */
	public void setHorizontalAlignment(int a) {
		horizontal = a;
	}

	/** Sets the vertical alignment (CellFormat.VALIGN_*). */
	public void setVerticalAlignment(int a) {
		vertical = a;
	}

	/** Sets text wrapping. */
	public void setWrapText(boolean b) {
		wrap = Boolean.valueOf(b);
	}

	/** Sets the indent level. */
	public void setIndent(int level) {
		indent = level;
	}

	/** Changes every cell's indent by a number of levels. */
	public void stepIndent(int step) {
		indentStep = step;
	}

	/** Sets the locked flag of protection. */
	public void setLocked(boolean b) {
		locked = Boolean.valueOf(b);
	}

	/** Sets the formula-hidden flag of protection. */
	public void setFormulaHidden(boolean b) {
		formulaHidden = Boolean.valueOf(b);
	}

	/** Sets the number format pattern. */
	public void setNumberFormat(String pattern) {
		numberFormat = pattern;
	}

	/** Adds (1) or removes (-1) a decimal place in every cell's number format. */
	public void stepDecimals(int step) {
		decimalStep = step;
	}

	/** Sets one border position's style (CellFormat.BORDER_*) and colour. */
	public void setBorder(int position, int style, Color color) {
		setBorder[position] = true;
		borderStyle[position] = style;
		borderColor[position] = color;
	}

	/** Makes the cells take a whole format; the flags keep the cells' own number format, font, borders or alignment. */
	public void setFormat(CellFormat f, boolean keepNumber, boolean keepFont, boolean keepBorders, boolean keepAlignment) {
		format = f;
		this.keepNumber = keepNumber;
		this.keepFont = keepFont;
		this.keepBorders = keepBorders;
		this.keepAlignment = keepAlignment;
	}

	/** Makes the cells go back to the default format. */
	public void setClear() {
		clear = true;
	}

	/**
	 * Sets the alignment options of merging: an alignment code (left = 1 << 23, centre = 2 << 23, right = 3 << 23,
	 * 0 general) when setAlign, whether a merge clears the cells joined to the first one, a vertical alignment
	 * (1 top, 2 centre, 3 bottom, 0 unchanged), a wrap and an indent, and whether the cells become merged.
	 */
	public void setOptions(boolean setAlign, int align, boolean clearJoined, byte verticalCode, boolean setIndent,
			int indent, boolean setMerged, boolean merged, boolean setWrap, boolean wrap, boolean setShrink,
			boolean shrink) {
		if (setAlign) {
			horizontal = toHorizontal(align);
		}
		this.clearJoined = clearJoined;
		if (verticalCode > 0) {
			// Codes 1 to 3 map to 0 to 2; 0 leaves the vertical alignment unchanged.
			vertical = verticalCode - 1;
		}
		if (setIndent) {
			this.indent = indent;
		}
		if (setMerged) {
			mergeFlag = Boolean.valueOf(merged);
		}
		if (setWrap || setShrink) {
			// An explicit wrap wins; shrink alone turns wrapping off when shrinking and on
			// otherwise.
			this.wrap = Boolean.valueOf(setWrap ? wrap : !shrink);
		}
	}

	/** Tells whether merging clears the cells joined to the first one. */
	public boolean isClearingJoined() {
		return clearJoined;
	}

	/** Tells whether the options merge (TRUE), unmerge (FALSE) or leave merges (null). */
	public Boolean getMerged() {
		return mergeFlag;
	}

	/**
	 * Sets the borders from seven (flag, palette colour, line code) triples for left, top, right, bottom, inside
	 * vertical, inside horizontal and diagonal, and a diagonal kind; unflagged positions stay as they are. The
	 * sheet model has no diagonal lines, so the last triple and the kind take no effect.
	 */
	public void setBorders(boolean l, byte lc, byte ls, boolean t, byte tc, byte ts, boolean r, byte rc, byte rs,
			boolean b, byte bc, byte bs, boolean v, byte vc, byte vs, boolean h, byte hc, byte hs, boolean d, byte dc,
			byte ds, boolean setKind, byte kind) {
		// The arrays follow the LEFT to INSIDE_HORIZONTAL order, so the index is the position.
		boolean[] flags = { l, t, r, b, v, h };
		byte[] colors = { lc, tc, rc, bc, vc, hc };
		byte[] styles = { ls, ts, rs, bs, vs, hs };
		for (int i = 0; i < flags.length; i++) {
			if (flags[i]) {
				setBorder(i, toBorderStyle(styles[i]), paletteColor(colors[i]));
			}
		}
	}

	/**
	 * Sets the font options from (flag, value) pairs: palette colour, name, size, underline, bold, italic,
	 * strike-out, and a script flag with superscript and subscript.
	 */
	public void setFontAttributes(boolean setColor, byte color, boolean setName, String name, boolean setSize,
			int size, boolean setUnderline, byte underline, boolean setBold, boolean bold, boolean setItalic,
			boolean italic, boolean setStrike, boolean strike, boolean setScript, boolean superscript,
			boolean subscript) {
		if (setColor) {
			setFontColor(paletteColor(color));
		}
		if (setName) {
			setFontName(name);
		}
		if (setSize) {
			setFontSize(size);
		}
		if (setUnderline) {
			setUnderline(underline);
		}
		if (setBold) {
			setBold(bold);
		}
		if (setItalic) {
			setItalic(italic);
		}
		if (setStrike) {
			setStrikeout(strike);
		}
		if (setScript) {
			// Superscript wins when both are set.
			setScript(superscript ? 1 : subscript ? 2 : 0);
		}
	}

	/** Applies the options to the sheet's selection. */
	public void apply() {
		apply(sheet.getSelection());
	}

	/** Applies the options to every cell of the ranges, and tells the book it changed. */
	public void apply(RangeSelection sel) {
		sheet.getBook().beginUpdate();
		try {
			applyTo(sel.getRanges());
			// The change is reported only when every range was applied; endUpdate runs even on
			// failure.
			sheet.getBook().changed();
		} finally {
			sheet.getBook().endUpdate();
		}
	}

	/** Applies the options to every cell of the ranges, without telling the book. */
	public void applyTo(CellRange[] ranges) {
		for (int k = 0; k < ranges.length; k++) {
			// Cells are visited in the bounded range, but borders use the original one, so a whole
			// column's last used cell gets the inside horizontal border at its bottom, not the
			// bottom one.
			CellRange r = bounds(ranges[k]);
			for (int i = r.getStartRow(); i <= r.getEndRow(); i++) {
				for (int j = r.getStartColumn(); j <= r.getEndColumn(); j++) {
					sheet.setCellFormat(i, j, change(sheet.getCellFormat(i, j), i, j, ranges[k]));
				}
			}
		}
	}

	/** Returns the part of a range that holds cells: whole rows and columns stop at the used area. */
	private CellRange bounds(CellRange r) {
		CellRange used = sheet.getUsedRange();
		int lastRow = used == null ? 0 : used.getEndRow();
		int lastCol = used == null ? 0 : used.getEndColumn();
		// A whole column on a sheet used to row 40 runs to row 40; with no used area it shrinks to
		// its start row.
		int endRow = r.getEndRow() == CellRange.MAX_ROW ? Math.max(r.getStartRow(), lastRow) : r.getEndRow();
		int endCol = r.getEndColumn() == CellRange.MAX_COLUMN ? Math.max(r.getStartColumn(), lastCol)
				: r.getEndColumn();
		return new CellRange(r.getStartRow(), r.getStartColumn(), endRow, endCol);
	}

	/** Returns the new format of the cell (row, col) of a range, made from its old format. */
	protected CellFormat change(CellFormat old, int row, int col, CellRange range) {
		// Changes go to a clone, or to a fresh default when clearing, so the other options apply
		// on top of the cleared format.
		CellFormat f = clear ? new CellFormat() : (CellFormat) old.clone();
		if (format != null) {
			// The whole format replaces the cell's; the keep flags copy parts back from the cell's
			// current or cleared format, and the options below then override it.
			CellFormat n = (CellFormat) format.clone();
			if (keepNumber) {
				n.setNumberFormat(f.getNumberFormat());
			}
			if (keepFont) {
				n.setFont(f.getFont());
			}
			if (keepBorders) {
				// Only the four sides are kept.
				for (int s = 0; s < 4; s++) {
					n.setBorder(s, f.getBorderStyle(s), f.getBorderColor(s));
				}
			}
			if (keepAlignment) {
				n.setHorizontalAlignment(f.getHorizontalAlignment());
				n.setVerticalAlignment(f.getVerticalAlignment());
				n.setIndent(f.getIndent());
			}
			f = n;
		}
		if (fontName != null) {
			f.setFontName(fontName);
		}
		if (fontSize > 0) {
			f.setFontSize(fontSize);
		}
		// Steps from the size just set, if any.
		if (fontStep != 0) {
			f.setFontSize(fontStep > 0 ? FontSizes.nextLarger(f.getFontSize()) : FontSizes.nextSmaller(f.getFontSize()));
		}
		if (bold != null) {
			f.setBold(bold.booleanValue());
		}
		if (italic != null) {
			f.setItalic(italic.booleanValue());
		}
		if (underline >= 0) {
			f.getFont().setUnderline(underline);
		}
		if (strikeout != null) {
			f.setStrikeout(strikeout.booleanValue());
		}
		if (script >= 0) {
			f.getFont().setScript((byte) script);
		}
		if (setFontColor) {
			f.setFontColor(fontColor);
		}
		if (setFill) {
			f.setFillColor(fill);
		}
		if (horizontal >= 0) {
			f.setHorizontalAlignment(horizontal);
		}
		if (vertical >= 0) {
			f.setVerticalAlignment(vertical);
		}
		if (wrap != null) {
			f.setWrapText(wrap.booleanValue());
		}
		if (indent >= 0) {
			f.setIndent(indent);
		}
		if (indentStep != 0) {
			f.setIndent(f.getIndent() + indentStep);
			// An indent above 0 makes the cell left-aligned unless it is right-aligned.
			if (f.getIndent() > 0 && f.getHorizontalAlignment() != CellFormat.ALIGN_RIGHT) {
				f.setHorizontalAlignment(CellFormat.ALIGN_LEFT);
			}
		}
		if (locked != null) {
			f.setLocked(locked.booleanValue());
		}
		if (formulaHidden != null) {
			f.setFormulaHidden(formulaHidden.booleanValue());
		}
		if (numberFormat != null) {
			f.setNumberFormat(numberFormat);
		}
		// The step depends on each cell's value, so cells may get different patterns; it steps a
		// pattern set just above.
		if (decimalStep != 0) {
			Object v = sheet.getValue(row, col);
			f.setNumberFormat(decimalStep > 0 ? NumberFormatter.addDecimal(f.getNumberFormat(), v)
					: NumberFormatter.removeDecimal(f.getNumberFormat(), v));
		}
		// Borders come last, so they override borders from a whole format.
		changeBorders(f, row, col, range);
		return f;
	}

	/** Sets the flagged border positions that fall on the cell's sides. */
	private void changeBorders(CellFormat f, int row, int col, CellRange r) {
		// Sides on the range's edge take the outer positions, others the inside ones; in a
		// one-column range both left and right are outer.
		side(f, CellFormat.LEFT, col == r.getStartColumn() ? LEFT : INSIDE_VERTICAL);
		side(f, CellFormat.RIGHT, col == r.getEndColumn() ? RIGHT : INSIDE_VERTICAL);
		side(f, CellFormat.TOP, row == r.getStartRow() ? TOP : INSIDE_HORIZONTAL);
		side(f, CellFormat.BOTTOM, row == r.getEndRow() ? BOTTOM : INSIDE_HORIZONTAL);
	}

	private void side(CellFormat f, int side, int position) {
		if (setBorder[position]) {
			f.setBorder(side, borderStyle[position], borderColor[position]);
		}
	}
}
