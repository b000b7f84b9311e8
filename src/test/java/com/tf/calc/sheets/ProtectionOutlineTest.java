/*
 * Runs sheet protection and outlining as a user would: protecting and unprotecting with passwords,
 * refused edits on locked cells, grouping, collapsing, ungrouping, auto outline and the group
 * settings. Actions that show a refusal message or a dialog are started with runLater or
 * invokeLater, so the test thread stays free to answer them. closeMessage answers the messages,
 * and passwords fills password fields by their order in the dialog. The outline and column-info
 * helpers read the sheet's current state, so each check sees the latest change.
 */
package com.tf.calc.sheets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.doc.CalcColumnInfo;
import com.tf.calc.doc.CalcOutline;
import com.tf.calc.view.action.AutoOutlineAction;
import com.tf.calc.view.action.ClearOutlineAction;
import com.tf.calc.view.action.DeletePreviousCharAction;
import com.tf.calc.view.action.GroupAction;
import com.tf.calc.view.action.GroupSettingsAction;
import com.tf.calc.view.action.HideDetailAction;
import com.tf.calc.view.action.KeyTypeAction;
import com.tf.calc.view.action.ProtectSheetAction;
import com.tf.calc.view.action.ShowDetailAction;
import com.tf.calc.view.action.UndoAction;
import com.tf.calc.view.action.UngroupAction;
import com.tf.calc.view.action.UnprotectSheetAction;
import com.tf.calc.view.dlg.GroupDialog;
import com.tf.calc.view.dlg.ProtectSheetDialog;
import com.tf.calc.view.dlg.UnprotectSheetDialog;
import com.tf.cvcalc.view.dlg.GroupSettingsDialog;
import com.tf.cvcalc.view.dlg.UngroupDialog;

/**
 * The protection and outline jobs, run as a user runs them.
 */
public class ProtectionOutlineTest extends CalcTestSupport {

	private CalcOutline outline() {
		return sheet().getOutline();
	}

	private CalcColumnInfo info() {
		return sheet().getColumnInfo();
	}

	/** Waits for a message box (a plain JDialog of JOptionPane) and closes it with OK. */
	private void closeMessage() throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, before failing with "no message".
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Only a window whose class is exactly JDialog counts, so subclasses such as the
				// protect dialogs, which may still be open, are never mistaken for the message.
				if (w.getClass() == JDialog.class && w.isShowing()) {
					click((JDialog) w, "OK");
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message");
	}

	/** Types passwords into a dialog's password fields and presses OK. */
	private void passwords(final JDialog dlg, final String... texts) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				for (int i = 0; i < texts.length; i++) {
					// texts[i] goes into the i-th password field: the protect dialog takes the
					// password and then its confirmation.
					find(dlg.getContentPane(), JPasswordField.class, i).setText(texts[i]);
				}
			}
		});
		click(dlg, "OK");
	}

	@Test
	public void protectRefuseInputAndUnprotect() throws Exception {
		runLater(ProtectSheetAction.INSTANCE);
		passwords(waitWindow(ProtectSheetDialog.class), "secret", "secret");
		assertTrue(sheet().isProtected());
		select("A1");
		// KeyTypeAction with the command "x" acts as typing x. It is started later because the
		// refusal message would block the test thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				KeyTypeAction.INSTANCE.actionPerformed(new ActionEvent(frame.getBookView(), 0, "x"));
			}
		});
		closeMessage();
		waitIdle();
		assertFalse(frame.getBookView().isEditing());
		assertEquals("", text("A1"));
		runLater(UnprotectSheetAction.INSTANCE);
		UnprotectSheetDialog dlg = waitWindow(UnprotectSheetDialog.class);
		// A wrong password brings up a message and leaves the dialog open, so the same dialog
		// takes the second attempt.
		passwords(dlg, "wrong");
		closeMessage();
		assertTrue(sheet().isProtected());
		passwords(dlg, "secret");
		assertFalse(sheet().isProtected());
		type("A1", "7");
		assertEquals("7", text("A1"));
	}

	@Test
	public void lockedCellRefusesBackspaceAndTheFormulaBarAndUnprotectingMarksTheBookChanged() throws Exception {
		type("A1", "keep");
		type("B3", "too");
		onEdt(new Runnable() {
			public void run() {
				// The format of B2 is read, unlocked and set back; every other cell stays locked.
				com.tf.cvcalc.base.format.CellFormat f = sheet().getCellFormat(1, 1);
				f.setLocked(false);
				sheet().setCellFormat(1, 1, f);
			}
		});
		runLater(ProtectSheetAction.INSTANCE);
		// OK with no password still protects the sheet.
		click(waitWindow(ProtectSheetDialog.class), "OK");
		// B2:B3 includes the locked B3, so clearing the range is refused and B3 keeps its text.
		select("B2:B3");
		runLater(com.tf.calc.view.action.ClearAction.INSTANCE);
		closeMessage();
		assertEquals("too", text("B3"));
		select("A1");
		runLater(DeletePreviousCharAction.INSTANCE);
		closeMessage();
		final Component bar = frame.getMainBean().getFormulaBar().getTextArea();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The focus event goes straight to the formula bar's listeners, as if the user had
				// clicked into it. The refusal must appear and no editing must start.
				for (FocusListener l : bar.getFocusListeners()) {
					l.focusGained(new FocusEvent(bar, FocusEvent.FOCUS_GAINED));
				}
			}
		});
		closeMessage();
		assertFalse(frame.getBookView().isEditing());
		// The modified flag is cleared first, so the following check shows that unprotecting set
		// it. With no password the action needs no dialog and runs through run.
		frame.getBook().setModified(false);
		run(UnprotectSheetAction.INSTANCE);
		assertTrue(frame.getBook().isModified());
	}

	@Test
	public void groupCollapseExpandUngroup() throws Exception {
		// A2:IV5 covers whole rows 1 to 4 (zero-based), which get outline level 1. Row 5 stays at
		// level 0, and the row outline bar appears.
		select("A2:IV5");
		run(GroupAction.INSTANCE);
		assertEquals(1, outline().getRowLevel(1));
		assertEquals(1, outline().getRowLevel(4));
		assertEquals(0, outline().getRowLevel(5));
		assertTrue(frame.getBookView().getOutlineBars()[0].isVisible());
		select("A3");
		// A3 lies inside the group, so hiding its detail hides rows 1 to 4 but not row 5.
		run(HideDetailAction.HIDE_DETAIL_INSTANCE);
		assertTrue(info().isRowHidden(1) && info().isRowHidden(4));
		assertFalse(info().isRowHidden(5));
		select("A6");
		// A6 is row 5, the summary row just below the group, and showing its detail brings rows 1
		// to 4 back.
		run(ShowDetailAction.INSTANCE);
		assertFalse(info().isRowHidden(1) || info().isRowHidden(4));
		select("A2:A5");
		// A2:A5 is not a whole-row selection, so the ungroup dialog opens, and its default choice
		// ungroups the rows.
		runLater(UngroupAction.UNGROUP_INSTANCE);
		click(waitWindow(UngroupDialog.class), "OK");
		assertEquals(0, outline().getRowLevel(2));
		run(UndoAction.UNDO_INSTANCE);
		assertEquals(1, outline().getRowLevel(2));
		select("B2:C3");
		runLater(GroupAction.INSTANCE);
		final GroupDialog dlg = waitWindow(GroupDialog.class);
		onEdt(new Runnable() {
			public void run() {
				// The second radio button groups columns, so B and C (columns 1 and 2) get level
				// 1.
				find(dlg.getContentPane(), JRadioButton.class, 1).setSelected(true);
			}
		});
		click(dlg, "OK");
		assertEquals(1, outline().getColumnLevel(1));
		assertEquals(1, outline().getColumnLevel(2));
	}

	@Test
	public void autoOutlineClearAndSettings() throws Exception {
		// A4 sums A1:A3 and A7 sums A5:A6, so the auto outline groups rows 0 to 2 under row 3 and
		// rows 4 to 5 under row 6. The summary rows 3 and 6 stay at level 0.
		String[] col = { "1", "2", "3", "=SUM(A1:A3)", "4", "5", "=SUM(A5:A6)" };
		for (int i = 0; i < col.length; i++) {
			type("A" + (i + 1), col[i]);
		}
		type("C1", "=SUM(A1:B1)");
		select("A1");
		run(AutoOutlineAction.INSTANCE);
		assertEquals(1, outline().getRowLevel(0));
		assertEquals(1, outline().getRowLevel(2));
		assertEquals(0, outline().getRowLevel(3));
		assertEquals(1, outline().getRowLevel(5));
		onEdt(new Runnable() {
			public void run() {
				com.tf.calc.view.CalcSheetPane grid = frame.getBookView().getSheetView();
				java.awt.Component bar = frame.getBookView().getOutlineBars()[0];
				// A point 10 pixels below the top of row 3 is converted from grid to bar
				// coordinates. Pressing at x = 8 there collapses the group above row 3, so row 0
				// becomes hidden.
				int y = SwingUtilities.convertPoint(grid, 0, grid.rowY(3) + 10, bar).y;
				bar.dispatchEvent(new java.awt.event.MouseEvent(bar, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 8, y,
						1, false));
			}
		});
		assertTrue(info().isRowHidden(0));
		run(ClearOutlineAction.INSTANCE);
		assertFalse(outline().hasOutline(true));
		runLater(GroupSettingsAction.INSTANCE);
		final GroupSettingsDialog dlg = waitWindow(GroupSettingsDialog.class);
		onEdt(new Runnable() {
			public void run() {
				// Clearing the first check box turns off the summary-below setting for rows, while
				// the summary-right setting for columns stays on.
				find(dlg.getContentPane(), JCheckBox.class, 0).setSelected(false);
			}
		});
		click(dlg, "OK");
		assertFalse(outline().isRowSummaryBelow());
		assertTrue(outline().isColumnSummaryRight());
	}
}
