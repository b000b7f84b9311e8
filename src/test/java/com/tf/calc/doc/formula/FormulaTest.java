/*
 * Formula rules are checked through eval, which writes a formula into one scratch cell, F51, and
 * reads its value back. Numbers come back as Double, comparisons as Boolean and errors as
 * ErrorValue constants. A formula that cannot be parsed, or that names an unknown sheet, makes
 * setCellInput throw FormulaException instead of storing an error. Edits to source cells
 * recalculate dependent cells before the next getValue.
 */
package com.tf.calc.doc.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;

/**
 * Formula evaluation rules: precedence, references, functions, errors and recalculation.
 */
class FormulaTest {

	private final CalcBook book = new CalcBook();
	private final CalcSheet s = book.getSheet(0);

	/**
	 * Row 50, column 5 is F51, outside the A1:D5 area the tests fill, so each eval only replaces
	 * the previous scratch formula.
	 */
	private Object eval(String f) {
		s.setCellInput(50, 5, f);
		return s.getValue(50, 5);
	}

	@Test
	void precedence() {
		assertEquals(7.0, eval("=1+2*3"));
		assertEquals(9.0, eval("=(1+2)*3"));
		// Unary minus binds tighter than ^, so this is (-2)^2 = 4. The 64 on the next line shows ^
		// groups left to right: (2^3)^2 = 8^2.
		assertEquals(4.0, eval("=-2^2"));
		assertEquals(64.0, eval("=2^3^2"));
		assertEquals(0.5, eval("=50%"));
		assertEquals(-1.0, eval("=2-3"));
		// + binds tighter than &, so 1+2 becomes 3 first and is then joined as the text "a3".
		assertEquals("a3", eval("=\"a\"&1+2"));
		assertEquals(Boolean.TRUE, eval("=1+1=2"));
		// Text comparison ignores case, and text compares greater than a number.
		assertEquals(Boolean.TRUE, eval("=\"abc\"=\"ABC\""));
		assertEquals(Boolean.TRUE, eval("=\"a\">5"));
		assertEquals(Boolean.TRUE, eval("=2<>3"));
		assertEquals(Boolean.FALSE, eval("=2>=3"));
	}

	@Test
	void referencesAndRecalc() {
		s.setCellInput(0, 0, "2");
		s.setCellInput(1, 0, "3");
		s.setCellInput(2, 0, "=A1*A2");
		s.setCellInput(3, 0, "=A3+$A$1");
		// A3 = 2 * 3 = 6 and A4 = 6 + 2 = 8. After A1 becomes 10, A3 = 30 and A4 = 40.
		assertEquals(8.0, s.getValue(3, 0));
		s.setCellInput(0, 0, "10");
		assertEquals(40.0, s.getValue(3, 0));
		assertEquals("=A3+$A$1", s.getEditText(3, 0));
		s.setCellInput(0, 2, "=A4*2");
		s.setCellInput(0, 3, "=C1+A1");
		// C1 = A4 * 2 = 80, and D1 = 80 + 10 = 90.
		assertEquals(90.0, s.getValue(0, 3));
		// An empty cell reads as 0.
		assertEquals(0.0, eval("=Z99"));
		book.getSheet(1).setCellInput(0, 0, "5");
		// Sheet2!A1 = 5 plus A1 = 10 gives 15. In the SUM, the quoted sheet name is accepted, and
		// the empty A2:A3 add nothing.
		assertEquals(15.0, eval("=Sheet2!A1+A1"));
		assertEquals(Double.valueOf(15), eval("=SUM(Sheet1!A1,'Sheet2'!A1:A3)"));
		assertThrows(FormulaException.class, () -> s.setCellInput(9, 9, "=1+"));
		assertThrows(FormulaException.class, () -> s.setCellInput(9, 9, "=Nope!A1"));
	}

	@Test
	void errors() {
		assertEquals(ErrorValue.DIV0, eval("=1/0"));
		assertEquals(ErrorValue.VALUE, eval("=\"x\"+1"));
		assertEquals(ErrorValue.NAME, eval("=FOO(1)"));
		assertEquals(ErrorValue.NAME, eval("=undefinedName"));
		assertEquals(ErrorValue.NA, eval("=#N/A"));
		// An error inside an argument passes through SUM.
		assertEquals(ErrorValue.DIV0, eval("=SUM(1,1/0)"));
		assertEquals(ErrorValue.NUM, eval("=SQRT(-1)"));
		// A1:A3 hold no numbers at this point, so the average divides by a count of zero.
		assertEquals(ErrorValue.DIV0, eval("=AVERAGE(A1:A3)"));
		s.setCellInput(0, 0, "=B1");
		s.setCellInput(0, 1, "=A1");
		// The circular reference between A1 and B1 reads as 0 instead of an error.
		assertEquals(0.0, s.getValue(0, 1));
	}

	@Test
	void functions() {
		s.setCellInput(0, 0, "1");
		s.setCellInput(1, 0, "2");
		s.setCellInput(2, 0, "abc");
		s.setCellInput(3, 0, "TRUE");
		s.setCellInput(4, 0, "4");
		// Inside a range, SUM skips the text abc and the TRUE held in A4: 1 + 2 + 4 = 7. Text
		// passed directly as an argument is converted, so "3" brings the total to 10.
		assertEquals(7.0, eval("=SUM(A1:A5)"));
		assertEquals(10.0, eval("=SUM(A1:A5,\"3\")"));
		// Three numeric cells give 7/3. COUNT counts those three, and COUNTA counts all five
		// non-empty cells.
		assertEquals(7.0 / 3, eval("=AVERAGE(A1:A5)"));
		assertEquals(3.0, eval("=COUNT(A1:A5)"));
		assertEquals(5.0, eval("=COUNTA(A1:A5)"));
		assertEquals(1.0, eval("=MIN(A1:A5)"));
		assertEquals(4.0, eval("=MAX(A1:A5)"));
		assertEquals(8.0, eval("=PRODUCT(A1:A5)"));
		assertEquals("yes", eval("=IF(A1<A2,\"yes\",\"no\")"));
		// An IF without an else part returns FALSE when its test fails.
		assertEquals(Boolean.FALSE, eval("=IF(A1>A2,1)"));
		// A1 = 1 and the TRUE in A4 both count as true.
		assertEquals(Boolean.TRUE, eval("=AND(A1,A4,TRUE)"));
		assertEquals(Boolean.TRUE, eval("=OR(0,A1>0)"));
		assertEquals(Boolean.FALSE, eval("=NOT(1)"));
		assertEquals(2.35, eval("=ROUND(2.345,2)"));
		// Halves round away from zero, so -2.5 becomes -3. Negative digits round left of the
		// point, so 1234 becomes 1200. INT rounds down, so -2.5 also becomes -3.
		assertEquals(-3.0, eval("=ROUND(-2.5,0)"));
		assertEquals(1200.0, eval("=ROUND(1234,-2)"));
		assertEquals(3.0, eval("=ABS(-3)"));
		assertEquals(-3.0, eval("=INT(-2.5)"));
		assertEquals(3.0, eval("=SQRT(9)"));
		assertEquals(45306.0, eval("=DATE(2024,1,15)"));
		assertEquals("2024-01-15", s.getDisplayText(50, 5));
		assertEquals(3.0, eval("=LEN(A3)"));
		assertEquals("ABC", eval("=UPPER(A3)"));
		assertEquals("abc", eval("=LOWER(\"AbC\")"));
		assertEquals("abc12", eval("=CONCATENATE(A3,A1,A2)"));
		assertEquals(Functions.today(), eval("=TODAY()"));
		book.defineName("Data", "=$A$1:$A$5", null);
		// The name matches without regard to case, and the stored definition gains the sheet of
		// its references.
		assertEquals(7.0, eval("=SUM(Data)+0"));
		assertEquals("=Sheet1!$A$1:$A$5", book.findName("data", s).getDefinition());
	}
}
