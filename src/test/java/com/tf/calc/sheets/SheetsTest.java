/*
 * Runs the sheet tab commands as a user would and checks the book's sheet names, sheet order,
 * active index, hidden flags and tab colour. names() joins the names in book order, so a single
 * assertion covers both order and naming. Actions that open a dialog are started with runLater and
 * answered after waitWindow.
 */
package com.tf.calc.sheets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.doc.CalcBook;
import com.tf.calc.view.action.DeleteSheetAction;
import com.tf.calc.view.action.HideSheetAction;
import com.tf.calc.view.action.InsertWorksheetAction;
import com.tf.calc.view.action.MoveOrCopySheetAction;
import com.tf.calc.view.action.RenameSheetAction;
import com.tf.calc.view.action.TabColorAction;
import com.tf.calc.view.action.UndoAction;
import com.tf.calc.view.action.UnhideSheetAction;
import com.tf.calc.view.dlg.MoveOrCopySheetDialog;
import com.tf.calc.view.dlg.TabColorDialog;
import com.tf.calc.view.dlg.UnhideSheetDialog;

/**
 * The sheet jobs (insert, rename, move or copy, hide and unhide, tab colour, delete), run as a user runs them.
 */
public class SheetsTest extends CalcTestSupport {

	private CalcBook book() {
		return frame.getBook();
	}

	/**
	 * For the three starting sheets this gives "Sheet1,Sheet2,Sheet3".
	 */
	private String names() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < book().getSheetCount(); i++) {
			sb.append(i > 0 ? "," : "").append(book().getSheet(i).getName());
		}
		return sb.toString();
	}

	@Test
	public void insertRenameAndDelete() throws Exception {
		run(InsertWorksheetAction.INSTANCE);
		// The new sheet, here named Sheet4, goes in before the active one and becomes active at
		// index 0.
		assertEquals("Sheet4,Sheet1,Sheet2,Sheet3", names());
		assertEquals(0, book().getActiveSheetIndex());
		run(RenameSheetAction.INSTANCE);
		// Renaming edits in place through a text field inside the sheet tab, committed by firing
		// its action.
		final JTextField field = find(frame.getBookView().getSheetTab(), JTextField.class, 0);
		onEdt(new Runnable() {
			public void run() {
				field.setText("Budget");
				field.postActionEvent();
			}
		});
		assertEquals("Budget,Sheet1,Sheet2,Sheet3", names());
		runLater(DeleteSheetAction.INSTANCE);
		// Deleting asks for confirmation first.
		click(waitWindow(JDialog.class), "Yes");
		assertEquals("Sheet1,Sheet2,Sheet3", names());
		run(UndoAction.UNDO_INSTANCE);
		assertEquals("Budget,Sheet1,Sheet2,Sheet3", names());
	}

	@Test
	public void moveAndCopy() throws Exception {
		type("A1", "moved");
		runLater(MoveOrCopySheetAction.INSTANCE);
		final MoveOrCopySheetDialog dlg = waitWindow(MoveOrCopySheetDialog.class);
		onEdt(new Runnable() {
			public void run() {
				// Index 3 follows the last of the three sheets, so Sheet1 moves to the end.
				find(dlg.getContentPane(), JList.class, 0).setSelectedIndex(3);
			}
		});
		click(dlg, "OK");
		assertEquals("Sheet2,Sheet3,Sheet1", names());
		// The moved sheet stays active and keeps its content.
		assertEquals("moved", text("A1"));
		runLater(MoveOrCopySheetAction.INSTANCE);
		final MoveOrCopySheetDialog dlg2 = waitWindow(MoveOrCopySheetDialog.class);
		onEdt(new Runnable() {
			public void run() {
				find(dlg2.getContentPane(), JList.class, 0).setSelectedIndex(0);
				// Ticking the first check box makes a copy; placed at index 0, before Sheet2, it
				// is named with a " (2)" suffix.
				find(dlg2.getContentPane(), JCheckBox.class, 0).setSelected(true);
			}
		});
		click(dlg2, "OK");
		assertEquals("Sheet1 (2),Sheet2,Sheet3,Sheet1", names());
		assertEquals(0, book().getActiveSheetIndex());
		assertEquals("moved", text("A1"));
	}

	@Test
	public void hideUnhideAndColour() throws Exception {
		run(HideSheetAction.INSTANCE);
		assertTrue(book().getSheet(0).isHidden());
		// Hiding the active sheet moves activity to the next sheet.
		assertEquals(1, book().getActiveSheetIndex());
		runLater(UnhideSheetAction.INSTANCE);
		final UnhideSheetDialog dlg = waitWindow(UnhideSheetDialog.class);
		// Only the one hidden sheet is offered for unhiding.
		assertEquals(1, find(dlg.getContentPane(), JList.class, 0).getModel().getSize());
		click(dlg, "OK");
		assertFalse(book().getSheet(0).isHidden());
		assertEquals(0, book().getActiveSheetIndex());
		runLater(TabColorAction.INSTANCE);
		final TabColorDialog colours = waitWindow(TabColorDialog.class);
		onEdt(new Runnable() {
			public void run() {
				// The colour buttons are found by position; the test expects the 18th toggle
				// button to give red.
				find(colours.getContentPane(), JToggleButton.class, 17).doClick();
			}
		});
		click(colours, "OK");
		assertEquals(Color.RED, sheet().getTabColor());
		run(UndoAction.UNDO_INSTANCE);
		// Undo leaves no tab colour, read back as null.
		assertNull(sheet().getTabColor());
	}
}
