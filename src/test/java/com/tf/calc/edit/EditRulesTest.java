/*
 * Checks editing rules directly on the first sheet of a fresh book, with no window. It covers
 * series continuation, the code returned for each kind of cut range, the shapes and options of a
 * paste, and the source row a one-row fill reads from.
 */
package com.tf.calc.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.tf.calc.ctrl.edit.AutoFill;
import com.tf.calc.ctrl.edit.EditChecker;
import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.edit.CellPasteCommand;
import com.tf.calc.view.edit.FillEdit;
import com.tf.calc.view.edit.PasteData;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;

/**
 * The rules the editing jobs rest on: series items, what may be cut, paste shapes and options, fill sources.
 */
public class EditRulesTest {

	private final CalcSheet sheet = new CalcBook().getSheet(0);

	@Test
	public void autoFillContinuesListsAndNumberedTexts() {
		// next takes an item and a step: Mon by 1 gives Tue, Sat wraps round to Sun, january by 2
		// gives March capitalised, Item 9 by 2 counts on to Item 11, and plain abc gives null.
		assertEquals("Tue", AutoFill.INSTANCE.next("Mon", 1));
		assertEquals("Sun", AutoFill.INSTANCE.next("Sat", 1));
		assertEquals("March", AutoFill.INSTANCE.next("january", 2));
		assertEquals("Item 11", AutoFill.INSTANCE.next("Item 9", 2));
		assertNull(AutoFill.INSTANCE.next("abc", 1));
	}

	@Test
	public void cutCheckNamesTheKindOfRange() {
		// The returned codes are pinned for each shape: a block, whole rows 2 and 3, all of column
		// B, the whole sheet, two separate cells, and then A1 alone once A1:B1 is merged.
		assertEquals(8, EditChecker.checkCut(sheet, new CellRange[] { new CellRange(0, 0, 2, 2) }));
		assertEquals(3, EditChecker.checkCut(sheet, new CellRange[] { new CellRange(1, 0, 2, 255) }));
		assertEquals(5, EditChecker.checkCut(sheet, new CellRange[] { new CellRange(0, 1, 65535, 1) }));
		assertEquals(1, EditChecker.checkCut(sheet, new CellRange[] { new CellRange(0, 0, 65535, 255) }));
		assertEquals(-1, EditChecker.checkCut(sheet, new CellRange[] { new CellRange(0, 0), new CellRange(2, 2) }));
		sheet.getMergeManager().merge(new CellRange(0, 0, 0, 1));
		assertEquals(-8, EditChecker.checkCut(sheet, new CellRange[] { new CellRange(0, 0) }));
	}

	@Test
	public void pasteRepeatsTransposesAddsAndSkipsBlanks() {
		sheet.setCellInput(0, 0, "1");
		sheet.setCellInput(0, 2, "3");
		PasteData row = new PasteData(0, 8, sheet, new CellRange[] { new CellRange(0, 0, 0, 2) });
		// The one-row source A1:C1 pasted into A3:F4 is repeated to fill two rows and twice its
		// width, so the returned range is A3:F4 and F4 holds C1's 3.
		CellRange done = CellPasteCommand.paste(row, sheet, new CellRange(2, 0, 3, 5), 0, 0, false, false);
		assertEquals("A3:F4", done.toString().replace("$", ""));
		assertEquals(3.0, sheet.getValue(3, 5));
		// With the last flag set, the row is pasted as a column: from A6, C1's 3 lands in A8.
		CellPasteCommand.paste(row, sheet, new CellRange(5, 0), 0, 0, false, true);
		assertEquals(3.0, sheet.getValue(7, 0));
		sheet.setCellInput(10, 1, "5");
		// Values are added onto the target with the first flag set: A11 gets 1, C11 gets 3, and
		// B11 keeps its 5 since the source B1 is blank.
		CellPasteCommand.paste(row, sheet, new CellRange(10, 0), CellPasteCommand.VALUES, CellPasteCommand.ADD,
				true, false);
		assertEquals(1.0, sheet.getValue(10, 0));
		assertEquals(5.0, sheet.getValue(10, 1));
		assertEquals(3.0, sheet.getValue(10, 2));
	}

	@Test
	public void fillOfOneRowCopiesTheRowAbove() {
		sheet.setCellInput(0, 0, "=B1+1");
		Selection sel = sheet.getSelection();
		sel.setActiveCell(1, 0);
		// Filling down a single selected row takes the row above as source, so A1's =B1+1 becomes
		// =B2+1 in A2.
		new FillEdit(sheet, sel, FillEdit.DOWN).fill(true);
		assertEquals("=B2+1", sheet.getEditText(1, 0));
	}
}
