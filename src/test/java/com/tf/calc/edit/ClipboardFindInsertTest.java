/*
 * Drives the spreadsheet window through its edit actions the way a user would. Cells are typed and
 * a range is selected. An action is then run, or queued with runLater when it opens a dialog,
 * which is awaited, filled and confirmed by button label. Values and edit texts are read back from
 * the active sheet, and many steps end with an undo through the frame's active undo manager to
 * check they can be reversed.
 */
package com.tf.calc.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.view.action.*;
import com.tf.calc.view.dlg.CellsDialog;
import com.tf.calc.view.dlg.FindReplaceDialog;
import com.tf.calc.view.dlg.InsertDialog;
import com.tf.calc.view.dlg.PasteSpecialDialog;
import com.tf.cvcalc.view.edit.CalcClipboard;

/**
 * Cut, copy and paste (special), clear, find and replace, and inserting and deleting cells, rows and columns,
 * run as a user runs them; each step is undone.
 */
public class ClipboardFindInsertTest extends CalcTestSupport {

	@BeforeEach
	public void emptyClipboard() {
		// The clipboard is one shared instance, so it is emptied before each test;
		// copyEnablesPasteAtOnce expects paste to be disabled until its own copy.
		CalcClipboard.INSTANCE.clear();
	}

	/**
	 * Undoes the last edit through the frame's active undo manager, run inside onEdt.
	 */
	private void undo() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.getActiveUndoManager().undo();
			}
		});
	}

	/** Waits for the message box and closes it with OK. */
	private void dismissMessage() throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, for a showing dialog whose content
		// pane starts with an option pane, and presses its OK button.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					click((JDialog) w, "OK");
					return;
				}
			}
			Thread.sleep(50);
		}
		// Reached only when no message box showed within the wait, so the test fails.
		throw new AssertionError("no message");
	}

	/** Selects a range given by numbers (for whole rows and columns). */
	private void select(final int r1, final int c1, final int r2, final int c2) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// The active cell goes to the range's first corner, then the active range covers
				// the whole block; select(0, 0, 0, 255) is how the tests pick all of row 1, and
				// select(0, 0, 65535, 0) all of column A.
				sheet().getSelection().setActiveCell(r1, c1);
				sheet().getSelection().setActiveRange(new com.tf.cvcalc.doc.CellRange(r1, c1, r2, c2));
			}
		});
	}

	@Test
	public void cutPasteMovesCellsAndUndoPutsThemBack() throws Exception {
		type("A1", "1");
		type("A2", "2");
		type("A3", "=A1+A2");
		select("A1:A3");
		run(CutAction.CUT_INSTANCE);
		select("C1");
		run(PasteAction.INSTANCE);
		assertNull(value("A1"));
		// The cut block A1:A3 lands at C1:C3, and the formula's references follow the moved cells,
		// so C3 reads =C1+C2 and evaluates to 1 + 2 = 3; getEditText takes zero-based row and
		// column, so (2, 2) is C3.
		assertEquals(3.0, value("C3"));
		assertEquals("=C1+C2", sheet().getEditText(2, 2));
		// One undo reverses the whole cut and paste: A1 is back and C1 is empty again.
		undo();
		assertEquals(1.0, value("A1"));
		assertNull(value("C1"));
	}

	@Test
	public void copyEnablesPasteAtOnce() throws Exception {
		type("A1", "one");
		select("A1");
		// Paste is disabled after emptyClipboard and must turn enabled by the copy alone.
		assertFalse(PasteAction.INSTANCE.isEnabled());
		run(CopyAction.INSTANCE);
		assertTrue(PasteAction.INSTANCE.isEnabled());
	}

	@Test
	public void copyPasteMovesRelativeReferencesAndPasteSpecialTakesValues() throws Exception {
		type("A1", "4");
		type("B1", "=A1*2");
		select("B1");
		run(CopyAction.INSTANCE);
		select("B2");
		run(PasteAction.INSTANCE);
		// B1's =A1*2 copied one row down into B2 becomes =A2*2, because the relative reference
		// shifts by the same row.
		assertEquals("=A2*2", sheet().getEditText(1, 1));
		select("D1");
		runLater(PasteSpecialAction.instance);
		PasteSpecialDialog d = waitWindow(PasteSpecialDialog.class);
		// The radio button at index 2 makes the paste take values: D1 holds 8, which is =A1*2 with
		// A1 = 4, and its edit text is the plain number, not a formula.
		find(d, JRadioButton.class, 2).setSelected(true);
		click(d, "OK");
		assertEquals(8.0, value("D1"));
		assertEquals("8", sheet().getEditText(0, 3));
		undo();
		assertNull(value("D1"));
	}

	@Test
	public void clearAllAndContents() throws Exception {
		type("A1", "x");
		type("B1", "y");
		select("A1");
		run(ClearContentsAction.INSTANCE);
		assertNull(value("A1"));
		select("B1");
		// A comment edit is started on B1 and cancelled; after Clear, B1 must have neither a value
		// nor a comment at (0, 1).
		run(InsertCommentAction.INSTANCE);
		run(CancelAction.INSTANCE);
		select("B1");
		run(ClearAction.INSTANCE);
		assertNull(value("B1"));
		assertNull(sheet().getCommentManager().getComment(0, 1));
		undo();
		assertEquals("y", value("B1"));
	}

	@Test
	public void menusAndPopupsHoldTheEditingCommands() throws Exception {
		// Gathers the action of every menu item on the bar, nested submenus included, then checks
		// each wanted action is among them, naming the missing one in the failure.
		List<Object> found = new ArrayList<Object>();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			collect(frame.getJMenuBar().getMenu(i), found);
		}
		Object[] wanted = { CutAction.CUT_INSTANCE, CopyAction.INSTANCE, PasteAction.INSTANCE,
				PasteSpecialAction.instance, FillAction.FILL_INSTANCE, FillDownAction.INSTANCE,
				FillUpAction.INSTANCE, FillLeftAction.FILL_LEFT_INSTANCE, FillRightAction.INSTANCE,
				FillSeriesAction.INSTANCE, ClearMenuAction.INSTANCE, ClearAction.INSTANCE, ClearContentsAction.INSTANCE,
				DeleteAction.INSTANCE, FindAction.INSTANCE, ReplaceAction.INSTANCE, GoToAction.INSTANCE,
				InsertCellsAction.INSTANCE, InsertRowAction.INSTANCE, InsertColumnsAction.INSERT_COLUMNS_ACTION };
		for (int i = 0; i < wanted.length; i++) {
			assertTrue(found.contains(wanted[i]), String.valueOf(wanted[i]));
		}
	}

	/**
	 * Walks depth-first: first the menu's own action, then each item's action, recursing into
	 * submenus; null entries, which getItem returns for separators, are skipped.
	 */
	private static void collect(JMenu menu, List<Object> found) {
		found.add(menu.getAction());
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item instanceof JMenu) {
				collect((JMenu) item, found);
			} else if (item != null) {
				found.add(item.getAction());
			}
		}
	}

	@Test
	public void findOnceNotFoundAndReplaceAll() throws Exception {
		type("A1", "abc");
		type("B2", "xABCx");
		type("C3", "zzz");
		select("A1");
		run(FindAction.INSTANCE);
		FindReplaceDialog d = waitWindow(FindReplaceDialog.class);
		find(d, JTextField.class, 0).setText("abc");
		// Starting at A1, the first Find Next lands on B2 (row index 1), since xABCx counts as a
		// match despite its case; the second wraps round to A1 (row 0).
		click(d, "Find Next");
		assertEquals(1, sheet().getSelection().getActiveRow());
		click(d, "Find Next");
		assertEquals(0, sheet().getSelection().getActiveRow());
		find(d, JTextField.class, 0).setText("nowhere");
		click(d, "Find Next");
		// A text found nowhere brings up a message box, which is closed before the dialog is
		// disposed.
		dismissMessage();
		d.dispose();
		run(ReplaceAction.INSTANCE);
		d = waitWindow(FindReplaceDialog.class);
		find(d, JTextField.class, 0).setText("abc");
		find(d, JTextField.class, 1).setText("xyz");
		// Replace All swaps every match but keeps the text around it, so xABCx becomes xxyzx, and
		// it then reports in a message box.
		click(d, "Replace All");
		dismissMessage();
		assertEquals("xyz", value("A1"));
		assertEquals("xxyzx", value("B2"));
		undo();
		assertEquals("abc", value("A1"));
	}

	@Test
	public void insertAndDeleteCellsRowsAndColumnsMoveFormulas() throws Exception {
		type("A1", "1");
		type("B1", "=A1+1");
		select("A1");
		runLater(InsertCellsAction.INSTANCE);
		InsertDialog d = waitWindow(InsertDialog.class);
		// Insert Cells on A1 with the dialog's default choice pushes A1 down to A2, and B1's
		// formula follows it to =A2+1.
		click(d, "OK");
		assertEquals(1.0, value("A2"));
		assertEquals("=A2+1", sheet().getEditText(0, 1));
		undo();
		select(0, 0, 0, 255);
		// With all of row 1 selected, Insert Row moves B1's formula to B2 as =A2+1, and Delete Row
		// brings it back to B1 as =A1+1.
		run(InsertRowAction.INSTANCE);
		assertEquals("=A2+1", sheet().getEditText(1, 1));
		run(DeleteRowAction.INSTANCE);
		assertEquals("=A1+1", sheet().getEditText(0, 1));
		select(0, 0, 65535, 0);
		// With all of column A selected, Insert Columns moves the formula to C1 as =B1+1, Delete
		// Column returns it, and ColumnEditAction then inserts a column the same way.
		run(InsertColumnsAction.INSERT_COLUMNS_ACTION);
		assertEquals("=B1+1", sheet().getEditText(0, 2));
		run(DeleteColumnAction.INSTANCE);
		assertEquals("=A1+1", sheet().getEditText(0, 1));
		run(ColumnEditAction.INSTANCE);
		assertEquals("=B1+1", sheet().getEditText(0, 2));
		undo();
		select(0, 0, 0, 255);
		// RowsAction on row 1 moves A1's 1 down to A2, as an inserted row does.
		run(RowsAction.INSTANCE);
		assertEquals(1.0, value("A2"));
		undo();
		select(0, 0, 65535, 255);
		// On the whole sheet, InsertAllAction only brings up a message box and leaves A1 as it
		// was, while Delete All empties A1 until undo restores it.
		runLater(InsertAllAction.INSTANCE);
		dismissMessage();
		assertEquals(1.0, value("A1"));
		run(DeleteAllAction.DELETE_ALL_ACTION);
		assertNull(value("A1"));
		undo();
		assertEquals(1.0, value("A1"));
	}

	@Test
	public void insertCopiedCellsShiftsTheTargetDown() throws Exception {
		type("A1", "1");
		type("A2", "2");
		type("C1", "old");
		select("A1:A2");
		run(CopyAction.INSTANCE);
		select("C1");
		runLater(InsertCellsAction.INSTANCE);
		InsertDialog d = waitWindow(InsertDialog.class);
		click(d, "OK");
		// With A1:A2 copied, Insert Cells at C1 puts the two copied cells there and pushes the old
		// C1 down two rows to C3.
		assertEquals(2.0, value("C2"));
		assertEquals("old", value("C3"));
		undo();
		assertEquals("old", value("C1"));
	}

	@Test
	public void deleteFromTheMenuOpensTheDeleteDialog() throws Exception {
		type("A1", "1");
		type("A2", "2");
		select("A1");
		final JMenuItem item = menuItem(DeleteAction.INSTANCE);
		// The menu item's click is queued with invokeLater so the test thread stays free to wait
		// for the modal CellsDialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
		CellsDialog d = waitWindow(CellsDialog.class);
		find(d, JRadioButton.class, 2).setSelected(true);
		click(d, "OK");
		// After the radio button at index 2 and OK, A1 holds the 2 that was in A2, so the content
		// below moved up.
		assertEquals(2.0, value("A1"));
	}

	/**
	 * Searches only the top-level items of each menu, not submenus, comparing actions by identity,
	 * and fails if no item carries the action.
	 */
	private JMenuItem menuItem(Object action) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu m = frame.getJMenuBar().getMenu(i);
			for (int k = 0; k < m.getItemCount(); k++) {
				if (m.getItem(k) != null && m.getItem(k).getAction() == action) {
					return m.getItem(k);
				}
			}
		}
		throw new AssertionError("no menu item");
	}
}
