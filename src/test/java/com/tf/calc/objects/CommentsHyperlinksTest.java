/*
 * Exercises cell comments and hyperlinks through the grid's actions, dialogs and the mouse. setUp
 * puts CommentDisplay in mode 1, where boxes stay hidden until shown, and sets the tf.browser
 * property to run stubs/browser.sh with a fresh log file, so an opened link shows up in that log
 * for browserReceived. The comment helpers reach a cell's CommentInfo through the comment manager,
 * its box through the shape list and the box's TextView through the sheet view. Typing is ended by
 * an Escape event sent to the text area's listeners. The hyperlink helpers find
 * CalcHyperlinkDialog's fields by component name, and the last test clicks with java.awt.Robot.
 */
package com.tf.calc.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.ctrl.filter.CommentDisplay;
import com.tf.calc.view.action.DeleteCommentAction;
import com.tf.calc.view.action.EditCommentAction;
import com.tf.calc.view.action.HideCommentAction;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.action.InsertColumnsAction;
import com.tf.calc.view.action.InsertCommentAction;
import com.tf.calc.view.action.InsertHyperlinkAction;
import com.tf.calc.view.action.OpenHyperlinkAction;
import com.tf.calc.view.action.PageSetupAction;
import com.tf.calc.view.action.PrintPreviewAction;
import com.tf.calc.view.action.RemoveHyperlinkAction;
import com.tf.calc.view.action.ShowCommentAction;
import com.tf.calc.view.action.UndoAction;
import com.tf.calc.view.action.ViewCommentAction;
import com.tf.calc.view.dlg.CalcHyperlinkDialog;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.TextView;

/**
 * The comment and hyperlink jobs, run as a user runs them: comments typed into their boxes, links chosen in the
 * Insert Hyperlink dialog and opened (web and file links in the browser stand-in stubs/browser.sh).
 */
public class CommentsHyperlinksTest extends CalcTestSupport {

	/** The browser stand-in's log of this test. */
	private File browserLog;

	@BeforeEach
	public void setUp() throws Exception {
		// The display mode is static state; resetting it to 1 before each test keeps a test that
		// switches to mode 2 from affecting the rest.
		CommentDisplay.setMode((byte) 1);
		browserLog = File.createTempFile("browser", ".log");
		// The property holds a whole command line: env passes the log path to the script in
		// TF_BROWSER_LOG, and sh runs the script by its absolute path. The log is a new empty
		// file, so browserReceived can wait for its length to grow.
		System.setProperty("tf.browser", "env TF_BROWSER_LOG=" + browserLog + " sh " + new File("stubs/browser.sh").getAbsolutePath());
	}

	// ---- comments

	/** Returns the comment of a cell. */
	private CommentInfo comment(String ref) {
		// Only the start row and column of the parsed range are used, so for a multi-cell
		// reference the top-left cell's comment is returned.
		return sheet().getCommentManager().getComment(range(ref).getStartRow(), range(ref).getStartColumn());
	}

	/** Returns the comment's box. */
	private DrawingShape box(String ref) {
		return comment(ref).getShape(sheet().getShapeList());
	}

	/** Returns the text view of a comment's box in the grid. */
	private TextView textView(String ref) {
		return frame.getBookView().getSheetView().getShapeView(box(ref)).getTextView();
	}

	/** Types into the comment box being edited and leaves it with Escape. */
	private void typeComment(final String ref, final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// replaceSelection inserts at the caret of the box that is being edited.
				JTextArea area = textView(ref).getTextComponent();
				area.replaceSelection(text);
				// The Escape event goes straight to each key listener on the event thread instead
				// of through the event queue, so editing ends before onEdt returns.
				KeyEvent esc = new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
				for (KeyListener l : area.getKeyListeners()) {
					l.keyPressed(esc);
				}
			}
		});
	}

	/** Inserts a comment with a text on a cell. */
	private void insertComment(String ref, String text) throws Exception {
		select(ref);
		run(InsertCommentAction.INSTANCE);
		// Inserting a comment must leave its box in editing mode, or the typing below would have
		// nowhere to go.
		assertTrue(textView(ref).isEditing());
		typeComment(ref, text);
	}

	@Test
	public void insertCommentOpensItsBoxForTypingAndUndoes() throws Exception {
		insertComment("B2", "Check this");
		CommentInfo c = comment("B2");
		// The stored text starts with a line ending in a colon, and the typed text follows on the
		// next line.
		assertTrue(c.getText(sheet().getShapeList()).endsWith(":\nCheck this"));
		assertFalse(textView("B2").isEditing());
		assertTrue(box("B2").isHidden());
		// The box's left edge lies right of column index 2's x position, so the box sits beside
		// the cell rather than over it.
		assertTrue(box("B2").getBounds().x > sheet().getColumnInfo().getColumnX(2));
		// Two undo steps are taken before the comment and its box are both gone.
		run(UndoAction.UNDO_INSTANCE);
		run(UndoAction.UNDO_INSTANCE);
		assertNull(comment("B2"));
		assertEquals(0, sheet().getShapeList().size());
	}

	@Test
	public void editCommentChangesItsTextUndoably() throws Exception {
		insertComment("B2", "one");
		// EditComment acts on the comment of the active cell, which insertComment left on B2.
		run(EditCommentAction.INSTANCE);
		assertTrue(textView("B2").isEditing());
		assertFalse(box("B2").isHidden());
		typeComment("B2", " two");
		assertTrue(comment("B2").getText(sheet().getShapeList()).endsWith("one two"));
		assertTrue(box("B2").isHidden());
		run(UndoAction.UNDO_INSTANCE);
		assertTrue(comment("B2").getText(sheet().getShapeList()).endsWith("one"));
	}

	@Test
	public void showAndHideCommentToggleItsBox() throws Exception {
		select("C3");
		// Show and hide are first run on C3, which has no comment, to check they do nothing
		// harmful there.
		run(ShowCommentAction.INSTANCE);
		run(HideCommentAction.HIDE_COMMENT_INSTANCE);
		insertComment("B2", "shown");
		run(ShowCommentAction.INSTANCE);
		assertTrue(comment("B2").isVisible());
		assertFalse(box("B2").isHidden());
		run(HideCommentAction.HIDE_COMMENT_INSTANCE);
		assertFalse(comment("B2").isVisible());
		assertTrue(box("B2").isHidden());
		// Cell (1, 1) is B2. Hovering two pixels inside it must give a tooltip with the hidden
		// comment's text.
		java.awt.Rectangle r = frame.getBookView().getSheetView().getCellRect(1, 1);
		java.awt.event.MouseEvent hover = new java.awt.event.MouseEvent(frame.getBookView().getSheetView(),
				java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, r.x + 2, r.y + 2, 0, false);
		assertTrue(frame.getBookView().getSheetView().getToolTipText(hover).contains("shown"));
	}

	@Test
	public void viewCommentShowsAndHidesAllComments() throws Exception {
		insertComment("B2", "a");
		insertComment("D4", "b");
		// ViewComment switches between mode 2, which shows every box, and mode 1, which hides them
		// again.
		run(ViewCommentAction.INSTANCE);
		assertEquals(2, CommentDisplay.getMode());
		assertFalse(box("B2").isHidden());
		assertFalse(box("D4").isHidden());
		run(ViewCommentAction.INSTANCE);
		assertEquals(1, CommentDisplay.getMode());
		assertTrue(box("B2").isHidden() && box("D4").isHidden());
	}

	@Test
	public void deleteCommentRemovesCommentAndBoxUndoably() throws Exception {
		insertComment("B2", "gone");
		// The selection A1:C3 covers B2, so deleting acts on every comment inside the selected
		// range, not only on the active cell.
		select("A1:C3");
		run(DeleteCommentAction.INSTANCE);
		assertNull(comment("B2"));
		assertEquals(0, sheet().getShapeList().size());
		run(UndoAction.UNDO_INSTANCE);
		assertTrue(comment("B2").getText(sheet().getShapeList()).endsWith("gone"));
	}

	// ---- hyperlinks

	/** Returns the component of a name inside a container, or null. */
	private static Component named(Container c, String name) {
		// The search is depth-first: a matching child is returned before that child's own
		// descendants are searched.
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName())) {
				return child;
			}
			if (child instanceof Container) {
				Component f = named((Container) child, name);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Returns the option pane inside a container, or null. */
	private static JOptionPane pane(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane) {
				return (JOptionPane) child;
			}
			// A nested container is searched twice, once to test for a pane and once to return it.
			if (child instanceof Container && pane((Container) child) != null) {
				return pane((Container) child);
			}
		}
		return null;
	}

	/** Opens the Insert Hyperlink dialog on a cell and returns it. */
	private CalcHyperlinkDialog openDialog(String ref) throws Exception {
		select(ref);
		runLater(InsertHyperlinkAction.INSTANCE);
		return waitWindow(CalcHyperlinkDialog.class);
	}

	/** Inserts a link to a file or web address on a cell through the dialog. */
	private void insertAddressLink(String ref, final String address) throws Exception {
		final CalcHyperlinkDialog d = openDialog(ref);
		// The dialog is switched to its file and web page tab before the address field is filled.
		click(d, "Existing File or Web Page");
		onEdt(new Runnable() {
			public void run() {
				((JTextComponent) named(d, "address")).setText(address);
			}
		});
		click(d, "OK");
		// A dialog that has closed after OK means the address was accepted.
		assertFalse(d.isShowing());
	}

	/** Returns the link of a cell. */
	private Hyperlink link(String ref) {
		return sheet().getHyperlinkTable().getHyperlink(range(ref).getStartRow(), range(ref).getStartColumn());
	}

	/** Waits for the browser stand-in to log a line and returns the log. */
	private String browserReceived() throws Exception {
		// The log is polled up to 100 times at 50 ms, about five seconds. If nothing is logged, an
		// empty string is returned.
		for (int i = 0; i < 100 && browserLog.length() == 0; i++) {
			Thread.sleep(50);
		}
		return new String(Files.readAllBytes(browserLog.toPath())).trim();
	}

	@Test
	public void insertWebLinkStylesTheCellAndUndoes() throws Exception {
		type("B2", "Site");
		insertAddressLink("B2", "http://example.com/page");
		assertEquals("http://example.com/page", link("B2").getUrl());
		assertEquals("Site", text("B2"));
		// Inserting a link also turns the cell's font blue, and undo takes the color back along
		// with the link.
		assertEquals(Color.BLUE, sheet().getCellFormat(1, 1).getFontColor());
		run(UndoAction.UNDO_INSTANCE);
		assertNull(link("B2"));
		assertFalse(Color.BLUE.equals(sheet().getCellFormat(1, 1).getFontColor()));
	}

	@Test
	public void emptyAddressIsRefusedAndTheDialogStays() throws Exception {
		CalcHyperlinkDialog d = openDialog("C3");
		click(d, "Existing File or Web Page");
		click(d, "OK");
		JOptionPane message = null;
		// Every showing window is searched for a JOptionPane, polling up to 100 times at 50 ms,
		// because the refusal message opens over the dialog.
		for (int i = 0; i < 100 && message == null; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && message == null) {
					message = pane(w);
				}
			}
			Thread.sleep(50);
		}
		assertNotNull(message);
		click(message, "OK");
		// After the message is dismissed the dialog is still open, so the user can correct the
		// address.
		assertTrue(d.isShowing());
		click(d, "Cancel");
		assertNull(link("C3"));
	}

	@Test
	public void openWebLinkGivesTheAddressToTheBrowser() throws Exception {
		type("B2", "Site");
		insertAddressLink("B2", "http://example.com/x");
		run(OpenHyperlinkAction.OPEN_HYPERLINK_ACTION);
		assertEquals("http://example.com/x", browserReceived());
	}

	@Test
	public void linkToACellOfAnotherSheetSelectsThatCell() throws Exception {
		final CalcHyperlinkDialog d = openDialog("B2");
		click(d, "Place in This Document");
		onEdt(new Runnable() {
			public void run() {
				((JList) named(d, "targets")).setSelectedValue("Sheet2", false);
				((JTextComponent) named(d, "reference")).setText("C5");
			}
		});
		click(d, "OK");
		assertEquals("Sheet2!C5", link("B2").getLocation());
		run(OpenHyperlinkAction.OPEN_HYPERLINK_ACTION);
		waitIdle();
		// Following the link activates sheet index 1 and puts the active cell on zero-based row 4,
		// column 2, which is C5.
		assertEquals(1, frame.getBook().getActiveSheetIndex());
		assertEquals(4, sheet().getSelection().getActiveRow());
		assertEquals(2, sheet().getSelection().getActiveColumn());
	}

	@Test
	public void fileLinkOpensTheFileInTheBrowser() throws Exception {
		File f = File.createTempFile("linked", ".txt");
		f.deleteOnExit();
		insertAddressLink("B2", f.getAbsolutePath());
		// The absolute path typed in is not stored as an absolute path, yet opening still reaches
		// the same file; canonical files are compared so that different spellings of the path
		// match.
		assertFalse(link("B2").getFilePath().startsWith("/"));
		run(OpenHyperlinkAction.OPEN_HYPERLINK_ACTION);
		assertEquals(f.getCanonicalFile(), new File(browserReceived()).getCanonicalFile());
	}

	@Test
	public void removeHyperlinkDropsTheLinkUndoably() throws Exception {
		type("B2", "Site");
		insertAddressLink("B2", "http://example.com");
		select("B2");
		run(RemoveHyperlinkAction.INSTANCE);
		assertNull(link("B2"));
		// Removing the link leaves the cell with no font color at all rather than some other
		// color.
		assertNull(sheet().getCellFormat(1, 1).getFontColor());
		run(UndoAction.UNDO_INSTANCE);
		assertEquals("http://example.com", link("B2").getUrl());
	}

	/** Clicks a point of the grid with a real mouse button, as the user does; returns whether the context menu shows. */
	private boolean mouse(int x, int y, int button) throws Exception {
		// Any open popup is closed first, so the returned isShowing reflects this click alone.
		MenuSelectionManager.defaultManager().clearSelectedPath();
		// x and y are relative to the sheet view; the robot needs screen coordinates.
		Point p = frame.getBookView().getSheetView().getLocationOnScreen();
		Robot robot = new Robot();
		robot.mouseMove(p.x + x, p.y + y);
		robot.mousePress(button);
		robot.mouseRelease(button);
		robot.waitForIdle();
		// The robot's events may be handled later than waitForIdle, so a fixed pause and waitIdle
		// come before the context menu is checked.
		Thread.sleep(300);
		waitIdle();
		return frame.getBookView().getContextMenu().isShowing();
	}

	/** Gives the keyboard focus to a component of the window. */
	private void focus(final Component c) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				c.requestFocusInWindow();
			}
		});
		waitIdle();
	}

	@Test
	public void statesFollowAClickTheFocusAndThePreviewAndAHeaderClickKeepsTheRows() throws Exception {
		// Pressing OK at once leaves a link on B2, as the enabled Remove action after the right
		// click on B2 shows.
		click(openDialog("B2"), "OK");
		CalcSheetPane grid = frame.getBookView().getSheetView();
		int right = InputEvent.BUTTON3_DOWN_MASK;
		// A left click first makes C3 the active cell; the right click then opens the context menu
		// on a cell without a link, so Remove and Open are disabled.
		mouse(grid.getCellRect(2, 2).x + 5, grid.getCellRect(2, 2).y + 5, InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(mouse(grid.getCellRect(2, 2).x + 5, grid.getCellRect(2, 2).y + 5, right));
		assertFalse(RemoveHyperlinkAction.INSTANCE.isEnabled());
		assertFalse(OpenHyperlinkAction.OPEN_HYPERLINK_ACTION.isEnabled());
		assertTrue(mouse(grid.getCellRect(1, 1).x + 5, grid.getCellRect(1, 1).y + 5, right));
		assertTrue(RemoveHyperlinkAction.INSTANCE.isEnabled());
		// Focus moves to the name box and back to the grid, with a selection made in between;
		// Insert Columns must be enabled again once the grid has the focus.
		focus(frame.getMainBean().getFormulaBar().getNameBox());
		select("C3");
		focus(grid);
		assertTrue(InsertColumnsAction.INSERT_COLUMNS_ACTION.isEnabled());
		// Entering and leaving print preview must leave Page Setup enabled.
		run(PrintPreviewAction.INSTANCE);
		waitIdle();
		run(PrintPreviewAction.INSTANCE);
		waitIdle();
		assertTrue(PageSetupAction.PAGE_SETUP_ACTION.isEnabled());
		select("A2:IV4");
		// x = 5 lies in the header area at the left of the grid, beside row 3. A right click there
		// must keep the selection of whole rows 2 to 4.
		assertTrue(mouse(5, grid.getCellRect(2, 0).y + 5, right));
		assertEquals(range("A2:IV4"), sheet().getSelection().getActiveRange());
		select("B1:D65536");
		// y = 5 lies in the header area at the top of the grid, above column C. A right click
		// there must keep the selection of whole columns B to D.
		assertTrue(mouse(grid.getCellRect(0, 2).x + 5, 5, right));
		assertEquals(range("B1:D65536"), sheet().getSelection().getActiveRange());
		// The context menu from the last click is closed so it does not stay open after the test.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}
}
