/*
 * Drives the Format row and column commands as a user would and checks the active sheet's column
 * info afterwards. Each test selects a range by reference, runs an action, and reads sizes or
 * hidden flags back through info(). Commands that open a dialog go through answer. Undo is run
 * after some steps to check that the change can be taken back.
 */
package com.tf.calc.sheets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.doc.CalcColumnInfo;
import com.tf.calc.view.action.AutofitColumnAction;
import com.tf.calc.view.action.AutofitRowAction;
import com.tf.calc.view.action.ColumnStandardWidthAction;
import com.tf.calc.view.action.ColumnWidthAction;
import com.tf.calc.view.action.FormatRowHeightAction;
import com.tf.calc.view.action.HideColumnAction;
import com.tf.calc.view.action.HideRowAction;
import com.tf.calc.view.action.UndoAction;
import com.tf.calc.view.action.UnhideColumnAction;
import com.tf.calc.view.action.UnhideRowAction;
import com.tf.calc.view.dlg.RowColumnSizeDialog;
import com.tf.calc.view.dlg.RowHeightDialog;
import com.tf.calc.view.dlg.StandardWidthDialog;

/**
 * The Format > Row and Format > Column jobs, run as a user runs them.
 */
public class RowsColumnsTest extends CalcTestSupport {

	private CalcColumnInfo info() {
		return sheet().getColumnInfo();
	}

	/** Runs a dialog action, types a value into the dialog's field and presses OK. */
	private void answer(javax.swing.Action action, Class<? extends JDialog> type, final String value) throws Exception {
		// Started with runLater so that this thread can go on to wait for the dialog and fill it.
		runLater(action);
		final JDialog dlg = waitWindow(type);
		onEdt(new Runnable() {
			public void run() {
				// Only the first text field in the content pane is set, so each dialog used here
				// must take its value there.
				find(dlg.getContentPane(), JTextField.class, 0).setText(value);
			}
		});
		click(dlg, "OK");
	}

	@Test
	public void hideAndUnhideRows() throws Exception {
		select("A3:A4");
		run(HideRowAction.HIDE_ROW_ACTION);
		// Indices are zero-based, so A3:A4 covers rows 2 and 3.
		assertTrue(info().isRowHidden(2) && info().isRowHidden(3));
		assertFalse(info().isRowHidden(1) || info().isRowHidden(4));
		select("A2:A5");
		run(UnhideRowAction.instance);
		assertFalse(info().isRowHidden(2) || info().isRowHidden(3));
		run(UndoAction.UNDO_INSTANCE);
		assertTrue(info().isRowHidden(2));
	}

	@Test
	public void hideAndUnhideColumn() throws Exception {
		select("B1");
		run(HideColumnAction.INSTANCE);
		assertTrue(info().isColumnHidden(1));
		assertFalse(info().isColumnHidden(0) || info().isColumnHidden(2));
		select("A1:C1");
		run(UnhideColumnAction.INSTANCE);
		assertFalse(info().isColumnHidden(1));
	}

	@Test
	public void rowHeightAndColumnWidth() throws Exception {
		select("A2:B3");
		answer(FormatRowHeightAction.INSTANCE, RowHeightDialog.class, "30");
		// The typed 30 is stored as 40, so the dialog's unit differs from the one getRowHeight
		// returns; both rows of A2:B3 get it.
		assertEquals(40, info().getRowHeight(1));
		assertEquals(40, info().getRowHeight(2));
		answer(ColumnWidthAction.INSTANCE, RowColumnSizeDialog.class, "20");
		// Likewise a typed 20 is stored as a width of 145, for both columns A and B of the same
		// selection.
		assertEquals(145, info().getColumnWidth(0));
		assertEquals(145, info().getColumnWidth(1));
		run(UndoAction.UNDO_INSTANCE);
		// Undo brings column B back to its starting width of 64.
		assertEquals(64, info().getColumnWidth(1));
	}

	@Test
	public void standardWidth() throws Exception {
		answer(ColumnStandardWidthAction.INSTANCE, StandardWidthDialog.class, "12");
		assertEquals(89, info().getStandardWidth());
		// Column F was never sized on its own, so it follows the new standard width.
		assertEquals(89, info().getColumnWidth(5));
		run(UndoAction.UNDO_INSTANCE);
		assertEquals(64, info().getColumnWidth(5));
	}

	@Test
	public void autofitColumnAndRow() throws Exception {
		type("C1", "A rather long text that needs a wide column");
		select("C1");
		run(AutofitColumnAction.INSTANCE);
		// Only a lower bound is checked, because the fitted width depends on font metrics; the
		// message shows the width found.
		assertTrue(info().getColumnWidth(2) > 150, "width " + info().getColumnWidth(2));
		select("A1:A2");
		// The rows are made tall first so that autofit has something to shrink; the result must
		// come under 40.
		answer(FormatRowHeightAction.INSTANCE, RowHeightDialog.class, "60");
		run(AutofitRowAction.INSTANCE);
		assertTrue(info().getRowHeight(0) < 40, "height " + info().getRowHeight(0));
	}
}
