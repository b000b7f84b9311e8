/*
 * Checks the main window's menus, key bindings and toolbars, and that new windows, the about box
 * and the grid's popup menu open. The text checks gather every menu item, popup item and toolbar
 * tooltip and pass each through words, which rejects text that looks like an identifier rather
 * than words for a user. Window counts are read from CalcApplication before and after an action,
 * so each new-window test compares against the frames already open.
 */
package com.tf.calc.view.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.MenuBuilder;
import com.tf.calc.view.dlg.NewFileDialog;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.drawing.PictureToolbar;

/**
 * The window, its menus and keys, new windows, the about box and the popup menu.
 */
public class WindowTest extends CalcTestSupport {

	@Test
	public void menusAndKeysComeFromTheResourceFile() throws Exception {
		JMenuBar bar = frame.getJMenuBar();
		JMenu file = bar.getMenu(0);
		assertEquals(FileMenuAction.class.getSimpleName(), FileMenuAction.INSTANCE.getClass().getSimpleName());
		// The File menu and the first Edit item must hold the shared action instances themselves,
		// not copies.
		assertSame(file.getAction(), FileMenuAction.INSTANCE);
		JMenu edit = bar.getMenu(1);
		assertSame(UndoAction.UNDO_INSTANCE, edit.getItem(0).getAction());
		// Ctrl+Z is resolved through the book view's input map and action map, the same lookup
		// Swing performs for a key press in a focused child.
		Object key = frame.getBookView().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.get(KeyStroke.getKeyStroke("ctrl Z"));
		assertSame(UndoAction.UNDO_INSTANCE, frame.getBookView().getActionMap().get(key));
	}

	@Test
	public void menusPopupsAndToolbarsShowWords() throws Exception {
		List<JPopupMenu> menus = new ArrayList<JPopupMenu>();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			menus.add(frame.getJMenuBar().getMenu(i).getPopupMenu());
		}
		for (String s : "popup popup.rows popup.columns popup.sheet popup.shape".split(" ")) {
			menus.add(new JPopupMenu());
			MenuBuilder.fillPopup(menus.get(menus.size() - 1), s);
		}
		menus.add(frame.getStatusBar().getComponentPopupMenu());
		// The loop re-reads menus.size() on each pass, so submenu popups appended inside it are
		// checked too. seen is reset for each menu, so the same label may appear in different
		// menus but not twice in one.
		for (int m = 0; m < menus.size(); m++) {
			Set<String> seen = new HashSet<String>();
			for (Component c : menus.get(m).getComponents()) {
				if (c instanceof JMenu) {
					menus.add(((JMenu) c).getPopupMenu());
				}
				if (c instanceof JMenuItem) {
					assertTrue(seen.add(words(((JMenuItem) c).getText())), ((JMenuItem) c).getText());
				}
			}
		}
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		collect(frame, AbstractButton.class, buttons);
		// A separate PictureToolbar is built here so its buttons are checked even though it is not
		// in the frame.
		collect(new PictureToolbar(frame.getMainBean()), AbstractButton.class, buttons);
		for (AbstractButton b : buttons) {
			// Only buttons inside a JToolBar must have a tooltip; other buttons in the frame are
			// skipped.
			if (SwingUtilities.getAncestorOfClass(JToolBar.class, b) != null) {
				words(b.getToolTipText());
			}
		}
	}

	/** Fails on a text that is empty, an action id, a bundle key or a class name. */
	private static String words(String text) {
		// The pattern rejects a lowercase word followed by a slash, two or more capitals followed
		// by an underscore, the word Action, or ".tf.". A trimmed empty or null text also fails,
		// and the text itself is the failure message.
		assertTrue(text != null && text.trim().length() > 0
				&& !text.matches("[a-z]+/.*|.*([A-Z]{2,}_|Action|\\.tf\\.).*"), text);
		return text;
	}

	@Test
	public void fileNewOpensASecondWindowWithAnEmptyBook() throws Exception {
		type("A1", "1");
		int before = CalcApplication.getInstance().getFrames().size();
		runLater(NewFileAction.INSTANCE);
		NewFileDialog dlg = waitWindow(NewFileDialog.class);
		click(dlg, "OK");
		assertEquals(before + 1, CalcApplication.getInstance().getFrames().size());
		CalcBookFrame opened = CalcApplication.getInstance().getActiveFrame();
		assertNotSame(frame, opened);
		// A1 was filled first, so finding no cells on the new frame's active sheet shows that its
		// book is a new one and not the current book.
		assertEquals(0, opened.getBook().getActiveSheet().getCellStore().size());
	}

	@Test
	public void ctrlNOpensANewWindow() throws Exception {
		int before = CalcApplication.getInstance().getFrames().size();
		run(NewFileAction2.INSTANCE);
		assertEquals(before + 1, CalcApplication.getInstance().getFrames().size());
	}

	@Test
	public void aboutShowsTheAboutBox() throws Exception {
		runLater(AboutAction.INSTANCE);
		JDialog box = waitWindow(JDialog.class);
		assertTrue(box.getTitle().startsWith("About"));
		box.dispose();
	}

	@Test
	public void popupMenuOpensOverTheGrid() throws Exception {
		select("C3");
		run(PopupMenuAction.INSTANCE);
		boolean shown = false;
		for (Window w : Window.getWindows()) {
			// The popup may show up as its own window whose class name contains "Popup", so the
			// test accepts either that or the context menu itself showing.
			shown |= w.isShowing() && w.getClass().getName().contains("Popup");
		}
		JPopupMenu menu = frame.getBookView().getContextMenu();
		assertTrue(menu.isShowing() || shown);
		// Clearing the menu selection path closes the popup so that it does not stay open for the
		// next test.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	@Test
	public void simpleActionIsEnabledWithAnOpenBook() throws Exception {
		SimpleAction.INSTANCE.update();
		assertTrue(SimpleAction.INSTANCE.isEnabled());
	}
}
