/*
 * Runs the editing actions on the live window as a user would. Cells are typed and a range is
 * selected, and the action is run, or queued with runLater when it opens a dialog that is then
 * filled and confirmed. Results are read from the active sheet, the shared clipboard or the name
 * box, and several steps are undone to check they can be reversed.
 */
package com.tf.calc.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.view.action.CopyAction;
import com.tf.calc.view.action.DeleteCellAction;
import com.tf.calc.view.action.FillDownAction;
import com.tf.calc.view.action.FillLeftAction;
import com.tf.calc.view.action.FillRightAction;
import com.tf.calc.view.action.FillSeriesAction;
import com.tf.calc.view.action.FillUpAction;
import com.tf.calc.view.action.GoToAction;
import com.tf.calc.view.dlg.CellsDialog;
import com.tf.calc.view.dlg.FillSeriesDialog;
import com.tf.calc.view.dlg.GoToDialog;
import com.tf.cvcalc.view.edit.CalcClipboard;
import com.tf.cvcalc.view.edit.CellClipboardContents;

/**
 * The editing jobs (clipboard, clear, fill, find, go to, insert and delete), run as a user runs them.
 */
public class EditingTest extends CalcTestSupport {

	/** Undoes the last step as Edit > Undo does. */
	private void undo() throws Exception {
		// The undo runs inside onEdt on the frame's active undo manager.
		onEdt(new Runnable() {
			public void run() {
				frame.getActiveUndoManager().undo();
			}
		});
	}

	@Test
	public void copyPutsTheCellsOnTheClipboard() throws Exception {
		type("B1", "abc");
		select("B1");
		run(CopyAction.INSTANCE);
		CellClipboardContents c = (CellClipboardContents) CalcClipboard.INSTANCE.getContents();
		// The range string can carry $ signs, which are stripped before it is compared; the mode
		// read back for this copy is 0.
		assertEquals("B1", c.getData().getRanges()[0].toString().replace("$", ""));
		assertEquals(0, c.getData().getMode());
	}

	@Test
	public void fillDownUpRightLeftFollowReferencesAndUndo() throws Exception {
		type("A1", "=B1*2");
		type("B1", "1");
		type("B2", "2");
		type("B3", "3");
		select("A1:A3");
		// Fill Down copies A1's =B1*2 into A2:A3 with relative references, so A3 reads =B3*2,
		// which is 3 * 2 = 6.
		run(FillDownAction.INSTANCE);
		assertEquals("=B3*2", sheet().getEditText(2, 0));
		assertEquals(6.0, value("A3"));
		undo();
		// Undo removes the filled cells, leaving A3 empty.
		assertNull(value("A3"));
		type("D5", "x");
		select("D1:D5");
		// Each fill direction takes the cell at the far end as its source: Fill Up the bottom cell
		// D5, Fill Right the leftmost D1, Fill Left the rightmost H2.
		run(FillUpAction.INSTANCE);
		assertEquals("x", value("D1"));
		select("D1:F1");
		run(FillRightAction.INSTANCE);
		assertEquals("x", value("F1"));
		type("H2", "7");
		select("F2:H2");
		run(FillLeftAction.FILL_LEFT_INSTANCE);
		assertEquals(7.0, value("F2"));
	}

	@Test
	public void fillSeriesCountsByTheStep() throws Exception {
		type("A1", "1");
		select("A1:A5");
		runLater(FillSeriesAction.INSTANCE);
		FillSeriesDialog d = waitWindow(FillSeriesDialog.class);
		// A step of 2 is typed into the first text field; from A1 = 1 the series runs 1, 3, 5, 7,
		// 9 down A1:A5, so A2 is 3 and A5 is 9.
		find(d, JTextField.class, 0).setText("2");
		click(d, "OK");
		assertEquals(3.0, value("A2"));
		assertEquals(9.0, value("A5"));
		undo();
		assertNull(value("A2"));
	}

	@Test
	public void goToSelectsTheCell() throws Exception {
		runLater(GoToAction.INSTANCE);
		GoToDialog d = waitWindow(GoToDialog.class);
		find(d, JTextField.class, 0).setText("C20");
		click(d, "OK");
		// C20 is row index 19 and column index 2, and the name box must show the new cell too.
		assertEquals(19, sheet().getSelection().getActiveRow());
		assertEquals(2, sheet().getSelection().getActiveColumn());
		assertEquals("C20", frame.getMainBean().getFormulaBar().getNameBox().getText());
	}

	@Test
	public void deleteCellsShiftsUpOrLeftAndFormulasFollow() throws Exception {
		type("A1", "1");
		type("A2", "2");
		type("A3", "3");
		type("C1", "=A3*10");
		select("A1");
		runLater(DeleteCellAction.INSTANCE);
		CellsDialog d = waitWindow(CellsDialog.class);
		// The dialog opens with the radio button at index 1 selected; with that choice A2 and A3
		// move up, and C1's =A3*10 follows to =A2*10.
		assertTrue(find(d, JRadioButton.class, 1).isSelected());
		click(d, "OK");
		assertEquals(2.0, value("A1"));
		assertEquals("=A2*10", sheet().getEditText(0, 2));
		select("B1");
		runLater(DeleteCellAction.INSTANCE);
		d = waitWindow(CellsDialog.class);
		// With index 0 chosen for B1, C1 moves left into B1 and keeps its formula; one undo puts
		// it back in C1.
		find(d, JRadioButton.class, 0).setSelected(true);
		click(d, "OK");
		assertEquals("=A2*10", sheet().getEditText(0, 1));
		undo();
		assertEquals("=A2*10", sheet().getEditText(0, 2));
	}
}
