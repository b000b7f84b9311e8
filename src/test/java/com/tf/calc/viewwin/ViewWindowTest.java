/*
 * Toggles the View menu's bars, full screen and the window split by clicking their menu items,
 * then checks the components, the check-box states and what ViewSettings reports. clickItem finds
 * an item through MenuUtils by its action, clicks it on the event thread and waits for idle, so
 * each check runs after the click has been handled. bar finds components by name with
 * ComponentFinder, and the split tests read pane positions from the sheet and from the split
 * panes.
 */
package com.tf.calc.viewwin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.SplitPanes;
import com.tf.calc.view.action.FormattingToolbarAction;
import com.tf.calc.view.action.FormulaBarAction;
import com.tf.calc.view.action.FullScreenAction;
import com.tf.calc.view.action.ViewStandardToolbarAction;
import com.tf.calc.view.action.ViewStatusBarAction;
import com.tf.calc.view.action.WindowSplitAction;
import com.tf.calc.view.util.MenuUtils;
import com.tf.cvcalc.view.ComponentFinder;

/**
 * The View menu's bar toggles, full screen and the window split, driven through their menu items.
 */
public class ViewWindowTest extends CalcTestSupport {

	/** Clicks the View menu's check-box item of an action, as the user does, and returns it. */
	private JCheckBoxMenuItem clickItem(Action action) throws Exception {
		// The cast assumes the action's menu item is a check box; an action without such an item
		// fails here.
		final JCheckBoxMenuItem item = (JCheckBoxMenuItem) MenuUtils.findMenuItem(frame.getJMenuBar(), action);
		onEdt(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
		waitIdle();
		return item;
	}

	private Component bar(String name) {
		return ComponentFinder.find(frame, name);
	}

	@Test
	public void barsHideAndShowFromTheViewMenu() throws Exception {
		// The actions and names arrays run in parallel: each action must hide and then show the
		// bar whose component name sits at the same index.
		Action[] actions = { FormulaBarAction.INSTANCE, ViewStatusBarAction.INSTANCE,
				ViewStandardToolbarAction.INSTANCE, FormattingToolbarAction.INSTANCE };
		String[] names = { "FormulaBar", "StatusBar", "Standard", "Formatting" };
		for (int i = 0; i < actions.length; i++) {
			assertTrue(bar(names[i]).isVisible(), names[i]);
			JCheckBoxMenuItem item = clickItem(actions[i]);
			assertFalse(item.getState());
			assertFalse(bar(names[i]).isVisible(), names[i]);
			// ViewSettings must also record the hidden bar, not just the component.
			assertFalse(ViewSettings.isShown(names[i]));
			clickItem(actions[i]);
			assertTrue(item.getState());
			assertTrue(bar(names[i]).isVisible(), names[i]);
		}
	}

	@Test
	public void fullScreenAndBackToTheSameBounds() throws Exception {
		// The frame bounds are saved first so that leaving full screen can be checked to restore
		// the exact same rectangle.
		Rectangle before = frame.getBounds();
		JCheckBoxMenuItem item = clickItem(FullScreenAction.INSTANCE);
		assertTrue(ViewSettings.isFullScreenMode());
		assertTrue(frame.isUndecorated());
		assertTrue(frame.isShowing());
		assertFalse(bar("FormulaBar").isVisible());
		assertFalse(bar("Standard").isVisible());
		assertFalse(bar("StatusBar").isVisible());
		// Full screen also clears the formula bar's menu check box, not only the bar itself.
		assertFalse(((JCheckBoxMenuItem) MenuUtils.findMenuItem(frame.getJMenuBar(), FormulaBarAction.INSTANCE)).getState());
		clickItem(FullScreenAction.INSTANCE);
		assertFalse(item.getState());
		assertFalse(ViewSettings.isFullScreenMode());
		assertFalse(frame.isUndecorated());
		assertEquals(before, frame.getBounds());
		assertTrue(bar("FormulaBar").isVisible());
		assertTrue(bar("StatusBar").isVisible());
	}

	@Test
	public void splitAtTheActiveCellShowsFourPanesAndUnsplits() throws Exception {
		select("D6");
		run(WindowSplitAction.INSTANCE);
		waitIdle();
		CalcSheet sheet = sheet();
		assertTrue(sheet.isSplit());
		// D6 is row 5 and column 3 counted from zero, and the split is placed at that cell.
		assertEquals(5, sheet.getSplitRow());
		assertEquals(3, sheet.getSplitColumn());
		SplitPanes area = frame.getBookView().getSplitPanes();
		CalcSheetPane main = frame.getBookView().getSheetView();
		// The main pane becomes the bottom-right pane, starting at the split row and column. The
		// other panes, as the asserts index them, are the top-left one, the one starting at the
		// split column and the one starting at the split row.
		assertEquals(5, main.getTopRow());
		assertEquals(3, main.getLeftColumn());
		CalcSheetPane[] others = area.getPanes();
		for (CalcSheetPane p : others) {
			assertTrue(p.isShowing());
		}
		assertEquals(0, others[0].getTopRow());
		assertEquals(3, others[1].getLeftColumn());
		assertEquals(5, others[2].getTopRow());
		assertTrue(frame.getBookView().getVerticalSplitBars()[1].isShowing());
		assertTrue(frame.getBookView().getHorizontalSplitBars()[1].isShowing());
		// The main pane must lie to the right of and below the first other pane.
		assertTrue(main.getX() > others[0].getWidth() && main.getY() > others[0].getHeight());
		run(WindowSplitAction.INSTANCE);
		waitIdle();
		assertFalse(sheet.isSplit());
		for (CalcSheetPane p : others) {
			assertFalse(p.isShowing());
		}
		// After unsplitting, the main pane fills the whole split area again.
		assertEquals(area.getSize(), main.getSize());
	}

	@Test
	public void splitOnAPartlyShownLastRowOfAScrolledSheetSplitsTheColumnsOnly() throws Exception {
		type("A1", "1");
		final CalcSheetPane pane = frame.getBookView().getSheetView();
		onEdt(new Runnable() {
			public void run() {
				pane.scrollTo(20, 0);
			}
		});
		// With the sheet scrolled to row 20, getVisibleRowCount(20, height) gives the row count
		// and C(21 + count) is the zero-based row 20 + count, the row the test names as partly
		// shown. The split row is expected to stay at 20, the top row, while the columns split at
		// C.
		select("C" + (21 + sheet().getVisibleRowCount(20, pane.getHeight())));
		run(WindowSplitAction.INSTANCE);
		assertEquals(20, sheet().getSplitRow());
		assertEquals(2, sheet().getSplitColumn());
	}

	@Test
	public void splitGeometryRules() {
		CalcSheet s = sheet();
		// These expected values fix the geometry used above: three columns take 64 each, and a
		// 90-pixel height from row 0 gives a visible count of 4 with row 3 as the last fully
		// visible row.
		assertEquals(64 * 3, s.getColumnsWidth(0, 3));
		assertEquals(4, s.getVisibleRowCount(0, 90));
		assertEquals(3, s.getLastFullyVisibleRow(0, 90));
		assertEquals(0, CalcSheet.toPaneState(false, false));
		assertEquals(3, CalcSheet.toPaneState(true, true));
	}
}
