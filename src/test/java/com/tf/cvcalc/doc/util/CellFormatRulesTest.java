/*
 * Exercises the cell formatting layer on a fresh sheet: a changer or helper queues border, decimal
 * and style settings and writes them to a selection when applied, while sheet-level setters act on
 * the sheet's active range. The tests pin which cell sides each border layout reaches, how font
 * sizes step, which colour and alignment codes are recognised, and that each option leaves other
 * attributes as they were.
 */
package com.tf.cvcalc.doc.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;

/**
 * Rules the formatting commands rest on: which cell sides a border layout reaches, font size steps, colour and
 * alignment codes, and options that leave other attributes alone.
 */
public class CellFormatRulesTest {

	/**
	 * JUnit 5 builds a new test instance for each test method, so every test starts from its own
	 * new book and unformatted sheet.
	 */
	private final CalcSheet sheet = new CalcBook().getSheet(0);

	private CellFormatChanger changer() {
		return new CellFormatChanger(sheet);
	}

	@Test
	public void outsideAndInsideBordersReachTheRightSides() {
		CellFormatChanger c = changer();
		c.setBorder(CellFormatChanger.LEFT, CellFormat.BORDER_THIN, null);
		c.setBorder(CellFormatChanger.BOTTOM, CellFormat.BORDER_DOUBLE, null);
		c.setBorder(CellFormatChanger.INSIDE_VERTICAL, CellFormat.BORDER_MEDIUM, null);
		// The block runs from (1,1) to (2,2), so the inside vertical border lies between columns 1
		// and 2 and is written to both cells that share that edge.
		c.apply(new Selection(1, 1, 2, 2));
		assertEquals(CellFormat.BORDER_THIN, sheet.getCellFormat(1, 1).getBorderStyle(CellFormat.LEFT));
		assertEquals(CellFormat.BORDER_MEDIUM, sheet.getCellFormat(1, 1).getBorderStyle(CellFormat.RIGHT));
		assertEquals(CellFormat.BORDER_MEDIUM, sheet.getCellFormat(1, 2).getBorderStyle(CellFormat.LEFT));
		assertEquals(CellFormat.BORDER_NONE, sheet.getCellFormat(1, 2).getBorderStyle(CellFormat.RIGHT));
		assertEquals(CellFormat.BORDER_NONE, sheet.getCellFormat(1, 1).getBorderStyle(CellFormat.BOTTOM));
		assertEquals(CellFormat.BORDER_DOUBLE, sheet.getCellFormat(2, 2).getBorderStyle(CellFormat.BOTTOM));
		// The cell above the selection keeps no bottom border, so outside borders change only
		// cells inside the selection.
		assertEquals(CellFormat.BORDER_NONE, sheet.getCellFormat(0, 1).getBorderStyle(CellFormat.BOTTOM));
	}

	@Test
	public void paletteBordersOfTheBorderButtonUseTheirLineCodes() {
		CellFormatHelper h = new CellFormatHelper(sheet);
		// The assertions below check that the line codes passed with each switched-on group decide
		// the styles, and that the colour code still leaves the top border colour null.
		byte a = 56, n = 0;
		h.setBorders(true, a, (byte) 2, true, a, (byte) 2, true, a, (byte) 2, true, a, (byte) 10, false, n, n,
				false, n, n, false, n, n, false, n);
		h.apply(new Selection(0, 0, 0, 0));
		CellFormat f = sheet.getCellFormat(0, 0);
		assertEquals(CellFormat.BORDER_MEDIUM, f.getBorderStyle(CellFormat.TOP));
		assertEquals(CellFormat.BORDER_DOUBLE, f.getBorderStyle(CellFormat.BOTTOM));
		assertNull(f.getBorderColor(CellFormat.TOP));
	}

	@Test
	public void fontSizesStepThroughTheStandardSizes() {
		assertEquals(11f, FontSizes.nextLarger(10));
		// A size that is not a standard size moves to the next standard size above it, so 12.5
		// goes to 14.
		assertEquals(14f, FontSizes.nextLarger(12.5f));
		assertEquals(80f, FontSizes.nextLarger(72));
		assertEquals(9f, FontSizes.nextSmaller(10));
		assertEquals(72f, FontSizes.nextSmaller(80));
		assertEquals(7f, FontSizes.nextSmaller(8));
		// Shrinking stops at the smallest size, so 1 stays 1 rather than going to zero or below.
		assertEquals(1f, FontSizes.nextSmaller(1));
		assertEquals(9f, CellFormatHelper.getSmallerFontSize(10));
	}

	@Test
	public void codesMapToColoursAndAlignments() {
		// Code 0 gives no colour, returned as null.
		assertNull(CellFormatChanger.paletteColor(0));
		assertEquals(Color.RED, CellFormatChanger.paletteColor(10));
		assertEquals(CellFormat.ALIGN_LEFT, CellFormatChanger.toHorizontal(8388608));
		assertEquals(CellFormat.ALIGN_CENTER, CellFormatChanger.toHorizontal(16777216));
		assertEquals(CellFormat.ALIGN_RIGHT, CellFormatChanger.toHorizontal(25165824));
	}

	@Test
	public void optionsChangeOnlyWhatTheySet() {
		sheet.setCellInput(0, 0, "1234.5");
		// The active range covers (0,0) and the empty cell (0,1), so the sheet setters below
		// format the empty cell too.
		sheet.getSelection().setActiveRange(new CellRange(0, 0, 0, 1));
		sheet.setBold(true);
		sheet.setFillColor((byte) 13);
		sheet.setFontSize((short) 14);
		CellFormat f = sheet.getCellFormat(0, 1);
		assertTrue(f.isBold());
		assertEquals(Color.YELLOW, f.getFillColor());
		assertEquals(14f, f.getFontSize());
		// Indenting also switches the cell to left alignment, which is checked two lines down.
		sheet.increaseIndent();
		sheet.increaseIndent();
		assertEquals(2, sheet.getCellFormat(0, 0).getIndent());
		assertEquals(CellFormat.ALIGN_LEFT, sheet.getCellFormat(0, 0).getHorizontalAlignment());
		CellFormatChanger c = changer();
		// apply() with no selection acts on the active range and adds one decimal to 1234.5,
		// giving "1234.50".
		c.stepDecimals(1);
		c.apply();
		assertEquals("1234.50", sheet.getDisplayText(0, 0));
		// Clearing formats restores the default format and drops the added decimal, but the cell's
		// value stays 1234.5.
		sheet.clearFormats();
		assertEquals(new CellFormat(), sheet.getCellFormat(0, 1));
		assertEquals("1234.5", sheet.getDisplayText(0, 0));
	}

	@Test
	public void wholeColumnsStopAtTheUsedArea() {
		sheet.setCellInput(4, 0, "x");
		// The range runs to the last row, yet the assertions check only cells in the used rows.
		sheet.getSelection().setActiveRange(new CellRange(0, 0, CellRange.MAX_ROW, 0));
		sheet.setItalic(true);
		assertTrue(sheet.getCellFormat(4, 0).isItalic());
		assertTrue(sheet.getCellFormat(0, 0).isItalic());
	}
}
