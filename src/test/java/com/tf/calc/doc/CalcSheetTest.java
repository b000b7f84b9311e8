/*
 * Tests CalcSheet on a fresh CalcBook using its first two sheets, with cells given as zero-based
 * (row, column) pairs, so (4, 0) is A5. Structure edits move formulas and rewrite their references
 * on the same sheet and on other sheets. References to deleted cells become #REF!, and ranges grow
 * or shrink with their ends. The save test checks that restoreState brings back values, formats,
 * sizes, selection and the sheet list, and keeps the same sheet objects.
 */
package com.tf.calc.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.tf.calc.doc.formula.ErrorValue;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellRange;

/**
 * Reference adjustment on structure edits, copying, merges, protection and saveState/restoreState.
 */
class CalcSheetTest {

	private final CalcBook book = new CalcBook();
	private final CalcSheet s = book.getSheet(0);
	private final CalcSheet t = book.getSheet(1);

	@Test
	void rowsAndColumns() {
		s.setCellInput(0, 0, "1");
		s.setCellInput(1, 0, "2");
		s.setCellInput(2, 0, "3");
		s.setCellInput(4, 0, "=SUM(A1:A3)+$A$3");
		t.setCellInput(0, 0, "=Sheet1!A3*2");
		s.getColumnInfo().setRowHeight(2, 40);
		// Two rows go in before row 2: the values 2 and 3 move to A4 and A5, and the formula moves
		// from A5 to A7, which is index 6. The range end and the absolute $A$3 both follow to row
		// 5. The height set on index 2 moves to index 4.
		s.insertRows(1, 2);
		assertEquals("=SUM(A1:A5)+$A$5", s.getEditText(6, 0));
		// 1 + 2 + 3 = 6 from the range, plus 3 from $A$5, gives 9.
		assertEquals(9.0, s.getValue(6, 0));
		assertEquals("=Sheet1!A5*2", t.getEditText(0, 0));
		assertEquals(40, s.getColumnInfo().getRowHeight(4));
		s.deleteRows(0, 1);
		assertEquals("=SUM(A1:A4)+$A$4", s.getEditText(5, 0));
		// A4 is deleted here, so the range shrinks to A1:A3 and $A$4 has no target and becomes
		// #REF!.
		s.deleteRows(3, 1);
		assertEquals("=SUM(A1:A3)+#REF!", s.getEditText(4, 0));
		assertEquals(ErrorValue.REF, s.getValue(4, 0));
		// The other sheet pointed at the same cell, which became Sheet1!A4 after the first delete,
		// so it evaluates to REF too.
		assertEquals(ErrorValue.REF, t.getValue(0, 0));
		s.setCellInput(0, 1, "=A1+C1");
		// The formula in B1 moves to C1, and its C1 reference moves to D1. A1 is left of the
		// inserted column and stays.
		s.insertColumns(1, 1);
		assertEquals("=A1+D1", s.getEditText(0, 2));
		s.deleteColumns(0, 1);
		// Deleting column A removes the A1 target. The formula shifts back to B1, and D1 becomes
		// C1.
		assertEquals("=#REF!+C1", s.getEditText(0, 1));
	}

	@Test
	void cells() {
		s.setCellInput(0, 0, "1");
		s.setCellInput(1, 0, "2");
		s.setCellInput(0, 1, "10");
		s.setCellInput(5, 5, "=A2+B1+SUM(A1:B2)");
		// Passing true shifts cells down from A1: the 1 moves to A2 and 2 to A3, so the A2
		// reference follows to A3. B1 and the range keep their text.
		s.insertCells(new CellRange(0, 0, 0, 0), true);
		assertEquals(1.0, s.getValue(1, 0));
		assertEquals("=A3+B1+SUM(A1:B2)", s.getEditText(5, 5));
		s.deleteCells(new CellRange(0, 0, 0, 0), true);
		assertEquals("=A2+B1+SUM(A1:B2)", s.getEditText(5, 5));
		// Passing false deletes B1 with a shift to the left. The B1 reference loses its target and
		// becomes #REF!, while SUM(A1:B2) keeps its text.
		s.deleteCells(new CellRange(0, 1, 0, 1), false);
		assertEquals("=A2+#REF!+SUM(A1:B2)", s.getEditText(5, 5));
	}

	@Test
	void copyMergeProtect() {
		s.setCellInput(0, 0, "3");
		s.setCellInput(0, 1, "=A1*2+$A$1");
		// Copying from B1 to C2 moves each relative reference one row and one column, so A1
		// becomes B2, while $A$1 stays.
		s.copyCell(s, 0, 1, 1, 2);
		assertEquals("=B2*2+$A$1", s.getEditText(1, 2));
		// Only the top-left cell of the merged block keeps a value, so B1 now reads null.
		s.getMergeManager().merge(new CellRange(0, 0, 1, 1));
		assertNull(s.getValue(0, 1));
		assertTrue(s.getCell(1, 1).isMerged());
		assertEquals(new CellRange(0, 0, 1, 1), s.getMergeManager().findMergedRange(1, 0));
		// A row inserted above moves the whole merged block down one row.
		s.insertRows(0, 1);
		assertEquals(new CellRange(1, 0, 2, 1), s.getMergeManager().findMergedRange(2, 1));
		// Only F6 is unlocked, so a range that includes other cells still intersects the locked
		// set, while F6 alone does not.
		CellFormat f = s.getCellFormat(5, 5);
		f.setLocked(false);
		s.setCellFormat(5, 5, f);
		s.getProtection().protect("pw");
		assertTrue(s.isProtected());
		assertTrue(s.getProtection().getLockedCells().intersects(new CellRange(5, 5, 6, 6)));
		assertFalse(s.getProtection().getLockedCells().intersects(new CellRange(5, 5, 5, 5)));
		assertFalse(s.getProtection().unprotect("bad"));
		assertTrue(s.getProtection().unprotect("pw"));
	}

	@Test
	void saveAndRestore() {
		s.setCellInput(0, 0, "1");
		s.setCellInput(1, 0, "=A1+1");
		s.getSelection().setActiveCell(1, 0);
		// The snapshot is an opaque object. Every change below is made after it and must be undone
		// by restoreState.
		Object state = book.saveState();
		s.setCellInput(0, 0, "5");
		CellFormat f = s.getCellFormat(0, 0);
		f.setBold(true);
		s.setCellFormat(0, 0, f);
		s.insertRows(0, 3);
		s.getColumnInfo().setColumnWidth(0, 100);
		s.getSelection().setActiveCell(7, 7);
		CalcSheet added = book.insertSheet(0, "New");
		book.removeSheet(2);
		book.restoreState(state);
		assertEquals(3, book.getSheetCount());
		assertSame(s, book.getSheet(0));
		assertSame(t, book.getSheet(1));
		// The sheet inserted after the snapshot is no longer in the book.
		assertEquals(-1, book.indexOf(added));
		assertEquals(2.0, s.getValue(1, 0));
		assertEquals("=A1+1", s.getEditText(1, 0));
		assertFalse(s.getCellFormat(0, 0).isBold());
		// 64 is the width the column had before setColumnWidth, not the 100 set later.
		assertEquals(64, s.getColumnInfo().getColumnWidth(0));
		assertEquals(1, s.getSelection().getActiveRow());
		// The dependency survives the restore: A2 = A1 + 1 = 8.
		s.setCellInput(0, 0, "7");
		assertEquals(8.0, s.getValue(1, 0));
	}
}
