/*
 * Tests NumberFormatter on its own for rendering values with format codes, and for adding or
 * removing decimal places in a code. A final test goes through a new CalcBook sheet to check that
 * typed input picks a value and a format. The helper f boxes a double before formatting, so every
 * code is applied to a Double unless a test passes another value directly.
 */
package com.tf.cvcalc.base.format;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;

/**
 * Number format rendering, decimal place editing and input recognition.
 */
class NumberFormatterTest {

	private static String f(double v, String p) {
		return NumberFormatter.format(Double.valueOf(v), p);
	}

	@Test
	void numbers() {
		// General shows 1/3 as 0.333333333 and switches 123456789012 to scientific form.
		assertEquals("0.333333333", f(1.0 / 3, "General"));
		assertEquals("1234567", f(1234567, "General"));
		assertEquals("1.23457E+11", f(123456789012.0, "General"));
		assertEquals("-1.5", f(-1.5, "General"));
		// 2.5 with the code "0" rounds up to 3.
		assertEquals("3", f(2.5, "0"));
		assertEquals("1234.57", f(1234.567, "0.00"));
		assertEquals("1,235", f(1234.5, "#,##0"));
		assertEquals("-1,234,567.89", f(-1234567.891, "#,##0.00"));
		assertEquals("13%", f(0.125, "0%"));
		assertEquals("12.50%", f(0.125, "0.00%"));
		assertEquals("$1,234.50", f(1234.5, "$#,##0.00"));
		// Sections separated by semicolons are chosen by sign, so -5 uses the second section and 0
		// uses the third.
		assertEquals("(5.00)", f(-5, "0.00;(0.00)"));
		assertEquals("zero", f(0, "0;-0;\"zero\""));
		assertEquals("1.23E+04", f(12345, "0.00E+00"));
		assertEquals("1.5", f(1.5, "0.0#"));
		assertEquals(".5", f(0.5, "#.##"));
		assertEquals("12 units", f(12, "0 \"units\""));
		// A Boolean ignores the numeric code and shows TRUE, and a string is put in place of the @
		// text marker.
		assertEquals("TRUE", NumberFormatter.format(Boolean.TRUE, "0.00"));
		assertEquals("abc!", NumberFormatter.format("abc", "@\"!\""));
	}

	@Test
	void datesAndTimes() {
		assertEquals("2024-01-15", f(45306, "yyyy-mm-dd"));
		assertEquals("1/15/24", f(45306, "m/d/yy"));
		assertEquals("15-Jan-2024", f(45306, "dd-mmm-yyyy"));
		assertEquals("Monday, January 15, 2024", f(45306, "dddd, mmmm d, yyyy"));
		assertEquals("13:30:15", f(0.5626736111, "h:mm:ss"));
		assertEquals("1:30 PM", f(0.5625, "h:mm AM/PM"));
		assertEquals("2024-01-15 06:00", f(45306.25, "yyyy-mm-dd hh:mm"));
		// "[h]" counts elapsed hours across days, so 1 day plus 2 hours gives 26.
		assertEquals("[h] 26", "[h] " + f(1.0 + 2 / 24.0, "[h]"));
	}

	@Test
	void decimals() {
		// With a null value, the decimal count comes from the code itself: "0.0" becomes "0.00"
		// and "0%" becomes "0.0%".
		assertEquals("0.00", NumberFormatter.addDecimal("0.0", null));
		assertEquals("0.0", NumberFormatter.addDecimal("0", null));
		assertEquals("#,##0.0", NumberFormatter.addDecimal("#,##0", null));
		assertEquals("0.0%", NumberFormatter.addDecimal("0%", null));
		// For General, the value's decimals are used instead. 1.25 has two, so adding one gives
		// three and removing one gives one.
		assertEquals("0.000", NumberFormatter.addDecimal("General", Double.valueOf(1.25)));
		assertEquals("0", NumberFormatter.removeDecimal("0.0", null));
		assertEquals("$#,##0.0", NumberFormatter.removeDecimal("$#,##0.00", null));
		assertEquals("0.0", NumberFormatter.removeDecimal("General", Double.valueOf(1.25)));
		assertEquals(2, NumberFormatter.getDecimals("#,##0.00", null));
	}

	@Test
	void inputSetsFormat() {
		CalcSheet s = new CalcBook().getSheet(0);
		// A percent entry is stored as a fraction, 0.12, while both the display and the edit text
		// keep the percent form.
		s.setCellInput(0, 0, "12%");
		assertEquals(0.12, s.getValue(0, 0));
		assertEquals("12%", s.getDisplayText(0, 0));
		assertEquals("12%", s.getEditText(0, 0));
		s.setCellInput(1, 0, "1,234.5");
		assertEquals("1,234.50", s.getDisplayText(1, 0));
		s.setCellInput(2, 0, "$5");
		assertEquals(5.0, s.getValue(2, 0));
		s.setCellInput(3, 0, "2024-01-15");
		assertEquals(45306.0, s.getValue(3, 0));
		assertEquals("2024-01-15", s.getEditText(3, 0));
		s.setCellInput(4, 0, "12:30");
		assertEquals(0.5208333333333334, s.getValue(4, 0));
		// A leading apostrophe keeps "007" as text; the stored value drops the apostrophe but the
		// edit text shows it.
		s.setCellInput(5, 0, "'007");
		assertEquals("007", s.getValue(5, 0));
		assertEquals("'007", s.getEditText(5, 0));
		s.setCellInput(6, 0, "true");
		assertEquals(Boolean.TRUE, s.getValue(6, 0));
		s.setCellInput(7, 0, "-3");
		assertEquals("-3", s.getEditText(7, 0));
		// The format is changed on the returned copy and then written back with setCellFormat
		// before the display is checked.
		CellFormat fmt = s.getCellFormat(7, 0);
		fmt.setNumberFormat("0.00");
		s.setCellFormat(7, 0, fmt);
		assertEquals("-3.00", s.getDisplayText(7, 0));
	}
}
