/*
 * Drives cell entry the way keys do, by running the actions bound to them, and checks editing
 * state, stored values and where the active cell moves. Most tests type with typeKeys and then
 * commit or cancel with an action. The focus and Font dialog tests use a Robot on the real screen
 * after clicking a cell, and one test paints the grid to an image to look for ink. Rows and
 * columns read back are zero-based.
 */
package com.tf.calc.view.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.dlg.FontDialog;
import com.tf.cvcalc.doc.Selection;

/**
 * Typing into cells and the keys that confirm, cancel and move, through the actions.
 */
public class CellEntryTest extends CalcTestSupport {

	@Test
	public void typedKeysStartEditingAndEnterCommitsAndMovesDown() throws Exception {
		select("A1");
		typeKeys("12");
		assertTrue(frame.getBookView().isEditing());
		run(EnterAction.INSTANCE);
		assertFalse(frame.getBookView().isEditing());
		assertEquals(12.0, value("A1"));
		// Enter moves the active cell down from row 0 to row 1.
		assertEquals(1, sheet().getSelection().getActiveRow());
	}

	@Test
	public void tabCommitsAndMovesRightAndFormulaAddsUp() throws Exception {
		type("A1", "12");
		select("A2");
		typeKeys("30");
		run(TabAction.INSTANCE);
		// Tab moves to column B, index 1; the formula then adds 12 and 30.
		assertEquals(1, sheet().getSelection().getActiveColumn());
		type("A3", "=A1+A2");
		assertEquals("42", text("A3"));
	}

	@Test
	public void shiftEnterCommitsAndMovesUp() throws Exception {
		select("B5");
		typeKeys("7");
		run(ShiftEnterAction.INSTANCE);
		assertEquals(7.0, value("B5"));
		// B5 is row 4, so moving up lands on row 3.
		assertEquals(3, sheet().getSelection().getActiveRow());
	}

	@Test
	public void shiftEnterCyclesInsideASelectedRange() throws Exception {
		select("B2:B3");
		run(ShiftEnterAction.INSTANCE);
		// Moving up from the top of the selected range wraps to its last cell, B3 at row 2, and
		// the range stays selected.
		assertEquals(2, sheet().getSelection().getActiveRow());
		assertEquals("B2:B3", sheet().getSelection().getActiveRange().toString());
	}

	@Test
	public void escapeLeavesTheOldValue() throws Exception {
		type("A1", "5");
		select("A1");
		typeKeys("99");
		run(CancelAction.INSTANCE);
		assertFalse(frame.getBookView().isEditing());
		// Cancel keeps the value that was there before typing began.
		assertEquals(5.0, value("A1"));
	}

	@Test
	public void editConfirmCommitsWithoutMoving() throws Exception {
		select("C3");
		typeKeys("abc");
		run(EditConfirmAction.INSTANCE);
		assertEquals("abc", value("C3"));
		// C3 is row 2, so the active row has not changed.
		assertEquals(2, sheet().getSelection().getActiveRow());
	}

	@Test
	public void backspaceDeletesTheLastTypedCharacter() throws Exception {
		select("A1");
		typeKeys("123");
		run(DeletePreviousCharAction.INSTANCE);
		run(EnterAction.INSTANCE);
		// 123 minus its last character commits as the number 12.
		assertEquals(12.0, value("A1"));
	}

	@Test
	public void altEnterPutsALineBreakInTheCell() throws Exception {
		select("A1");
		typeKeys("ab");
		run(SoftEnterAction.INSTANCE);
		typeKeys("cd");
		run(EnterAction.INSTANCE);
		// Soft enter puts a newline into the entry instead of committing it.
		assertEquals("ab\ncd", value("A1"));
	}

	@Test
	public void ctrlEnterFillsTheWholeSelection() throws Exception {
		select("A1:B2");
		typeKeys("4");
		final int[] changes = new int[1];
		// Counts book change events, to show that filling all four cells of A1:B2 arrives as a
		// single change.
		frame.getBook().addChangeListener(e -> changes[0]++);
		run(MultipleEnterAction.INSTANCE);
		assertEquals(4.0, value("A1"));
		assertEquals(4.0, value("B2"));
		assertEquals(1, changes[0]);
	}

	@Test
	public void f2EditsTheActiveCellWithItsText() throws Exception {
		type("A1", "=1+2");
		select("A1");
		run(InsertToggleAction.INSTANCE);
		assertTrue(frame.getBookView().isEditing());
		// The editor shows the formula text, not its result of 3.
		assertEquals("=1+2", frame.getCellEditor().getText());
	}

	/** Clicks a cell of the grid with the mouse, which gives the window the keyboard focus; returns the robot. */
	private Robot clickCell(int row, int col) throws Exception {
		CalcSheetPane grid = frame.getBookView().getSheetView();
		Rectangle r = grid.getCellRect(row, col);
		Point p = grid.getLocationOnScreen();
		Robot robot = new Robot();
		// Aims 5 pixels inside the cell's top-left corner, in screen coordinates.
		robot.mouseMove(p.x + r.x + 5, p.y + r.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		return robot;
	}

	@Test
	public void f2MovesTheFocusToTheFormulaBarAndBackToTheCell() throws Exception {
		type("B2", "base");
		Robot robot = clickCell(1, 1);
		run(InsertToggleAction.INSTANCE);
		robot.waitForIdle();
		KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// F2 while a cell is being edited moves focus to the formula bar's text area, and a second
		// F2 moves it back to the cell editor's field.
		assertSame(frame.getMainBean().getFormulaBar().getTextArea(), focus.getFocusOwner());
		run(InsertToggleAction.INSTANCE);
		robot.waitForIdle();
		assertSame(frame.getCellEditor().getTextField(), focus.getFocusOwner());
	}

	@Test
	public void enterRightAfterTheFontDialogsOkCommitsTheEntry() throws Exception {
		Robot robot = clickCell(1, 0);
		typeKeys("World");
		runLater(FontAction.INSTANCE);
		click(waitWindow(FontDialog.class), "OK");
		// The Enter key is sent only after the dialog has closed and events have settled, since
		// the first Enter after OK must commit the entry.
		robot.waitForIdle();
		robot.keyPress(KeyEvent.VK_ENTER);
		robot.keyRelease(KeyEvent.VK_ENTER);
		robot.waitForIdle();
		waitIdle();
		assertEquals("World", text("A2"));
	}

	@Test
	public void aLineBreakIsDrawnOnTwoLines() throws Exception {
		select("A1");
		typeKeys("ab");
		run(SoftEnterAction.INSTANCE);
		typeKeys("cd");
		run(EnterAction.INSTANCE);
		// The line break makes row 0 taller than 30.
		assertTrue(sheet().getRowHeight(0) > 30);
		select("C3");
		final CalcSheetPane grid = frame.getBookView().getSheetView();
		BufferedImage img = paint(grid);
		Rectangle r = grid.getCellRect(0, 0);
		int ink = 0;
		for (int x = r.x + 2; x < r.x + r.width - 2; x++) {
			for (int y = r.y + 2; y < r.y + r.height / 3; y++) {
				// Counts pixels in the top third of A1 whose blue channel is under 100, taken as
				// dark text, so the first line must be drawn there.
				ink += (img.getRGB(x, y) & 0xFF) < 100 ? 1 : 0;
			}
		}
		assertTrue(ink > 0);
	}

	@Test
	public void cellEditStartsEditing() throws Exception {
		type("D4", "x");
		select("D4");
		run(CellEditAction.INSTANCE);
		assertTrue(frame.getBookView().isEditing());
	}

	@Test
	public void spaceKeysSelectColumnRowAndSheet() throws Exception {
		select("B3");
		run(CtrlSpaceAction.INSTANCE, " ");
		Selection s = sheet().getSelection();
		// Ctrl+Space selects B3's column and Shift+Space its row; Ctrl+Shift+Space then selects
		// the whole sheet.
		assertTrue(s.isColumnSelection());
		select("B3");
		run(ShiftSpaceAction.SHIFT_SPACE_INSTANCE, " ");
		assertTrue(sheet().getSelection().isRowSelection());
		run(CtrlShiftSpaceAction.INSTANCE, " ");
		assertTrue(sheet().getSelection().isWholeSheet());
	}

	@Test
	public void spaceKeysTypeASpaceWhileEditing() throws Exception {
		select("A1");
		typeKeys("a");
		run(ShiftSpaceAction.SHIFT_SPACE_INSTANCE, " ");
		run(CtrlSpaceAction.INSTANCE, " ");
		typeKeys("b");
		run(EnterAction.INSTANCE);
		// While editing, each key types a space, so two spaces end up between a and b.
		assertEquals("a  b", value("A1"));
	}

	@Test
	public void shiftSpaceTypesOneSpaceInTheCell() throws Exception {
		select("A1");
		typeKeys("a");
		final JTextField field = frame.getCellEditor().getTextField();
		onEdt(new Runnable() {
			public void run() {
				// Sends a key press and a key typed event with Shift held straight to the editor's
				// field, so that both the binding and the typed character reach it; only one space
				// may result.
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK,
						KeyEvent.VK_SPACE, ' '));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, InputEvent.SHIFT_DOWN_MASK,
						KeyEvent.VK_UNDEFINED, ' '));
			}
		});
		typeKeys("b");
		run(EnterAction.INSTANCE);
		assertEquals("a b", value("A1"));
	}

	@Test
	public void undoTakesBackTheEntryAndRedoPutsItAgain() throws Exception {
		type("A1", "1");
		type("A1", "2");
		run(UndoAction.UNDO_INSTANCE);
		// Undo takes back only the second entry.
		assertEquals(1.0, value("A1"));
		assertTrue(RedoAction.INSTANCE.isEnabled());
		run(RedoAction.INSTANCE);
		assertEquals(2.0, value("A1"));
	}

	@Test
	public void aStepMadeInsideAnotherIsUndoneWithIt() throws Exception {
		type("A1", "1");
		type("A2", "2");
		select("A1:A2");
		run(FillUpAction.INSTANCE);
		assertEquals(2.0, value("A1"));
		run(UndoAction.UNDO_INSTANCE);
		// The first undo takes back the whole fill; the second takes back the entry typed into A2.
		assertEquals(1.0, value("A1"));
		run(UndoAction.UNDO_INSTANCE);
		assertEquals(null, value("A2"));
	}
}
