/*
 * Checks where the row, column, sheet, protection and outline commands sit in the menu bar, then
 * tests the models beneath them. menusReachTheCommands builds a map from each item's action to its
 * holder's action over every menu, and compares it with an expected table. The other tests cover
 * hidden rows in layout and saved state, nested outline groups, and protection passwords with
 * locked cells, each on the open frame or on a fresh book's first sheet.
 */
package com.tf.calc.sheets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcColumnInfo;
import com.tf.calc.doc.CalcOutline;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.action.*;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.SheetProtection;

/**
 * Where the row, column, sheet, outline and protection commands sit in the menus, and the rules they rest on:
 * hidden rows, outline collapse and expand, protection passwords and locked cells.
 */
public class SheetRulesTest extends CalcTestSupport {

	/** Maps each menu item's action to the action of the menu holding it. */
	private static void collect(JMenu menu, Map<Action, Action> out) {
		// A JMenu is itself a JMenuItem, so a submenu is first mapped to its holder and then
		// walked for its own items, at any depth.
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenuItem) {
				// Components that are not items, such as separators, are skipped; an action found
				// in two menus keeps the last holder seen.
				out.put(((JMenuItem) c).getAction(), menu.getAction());
			}
			if (c instanceof JMenu) {
				collect((JMenu) c, out);
			}
		}
	}

	@Test
	public void menusReachTheCommands() throws Exception {
		Map<Action, Action> parent = new HashMap<Action, Action>();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			collect(frame.getJMenuBar().getMenu(i), parent);
		}
		// In each row the first action is the menu, and the rest must be its direct items.
		Object[][] places = { { FormatRowAction.INSTANCE, FormatRowHeightAction.INSTANCE, AutofitRowAction.INSTANCE,
				HideRowAction.HIDE_ROW_ACTION, UnhideRowAction.instance },
				{ ColumnFormatAction.INSTANCE, ColumnWidthAction.INSTANCE, AutofitColumnAction.INSTANCE,
						HideColumnAction.INSTANCE, UnhideColumnAction.INSTANCE, ColumnStandardWidthAction.INSTANCE },
				{ SheetMenuAction.INSTANCE, RenameSheetAction.INSTANCE, HideSheetAction.INSTANCE,
						UnhideSheetAction.INSTANCE, TabColorAction.INSTANCE },
				{ ProtectSheetAction2.INSTANCE, ProtectSheetAction.INSTANCE, UnprotectSheetAction.INSTANCE },
				{ GroupOutlineAction.INSTANCE, HideDetailAction.HIDE_DETAIL_INSTANCE, ShowDetailAction.INSTANCE,
						GroupAction.INSTANCE, UngroupAction.UNGROUP_INSTANCE, AutoOutlineAction.INSTANCE,
						ClearOutlineAction.INSTANCE, GroupSettingsAction.INSTANCE },
				{ EditMenuAction.INSTANCE, DeleteSheetAction.INSTANCE, MoveOrCopySheetAction.INSTANCE },
				{ InsertMenuAction.INSTANCE, InsertWorksheetAction.INSTANCE } };
		for (Object[] place : places) {
			for (int i = 1; i < place.length; i++) {
				assertEquals(place[0], parent.get(place[i]), String.valueOf(place[i]));
			}
		}
		// These place the Row submenu under Format, the protection submenu under Tools and the
		// group submenu under Data.
		assertEquals(FormatMenuAction.INSTANCE, parent.get(FormatRowAction.INSTANCE));
		assertEquals(ToolsMenuAction.INSTANCE, parent.get(ProtectSheetAction2.INSTANCE));
		assertEquals(DataMenuAction.DATA_INSTANCE, parent.get(GroupOutlineAction.INSTANCE));
	}

	@Test
	public void hiddenRowsTakeNoSpaceAndSurviveSnapshots() throws Exception {
		select("A3:A4");
		run(HideRowAction.HIDE_ROW_ACTION);
		// A hidden row has zero height; row 4 starting 20 below row 1's top shows that rows 2 and
		// 3 add nothing.
		assertEquals(0, frame.getBookView().getSheetView().getCellRect(2, 0).height);
		assertEquals(frame.getBookView().getSheetView().getCellRect(1, 0).y + 20,
				frame.getBookView().getSheetView().getCellRect(4, 0).y);
		// Hiding must not leave the active cell on a hidden row.
		assertFalse(sheet().getColumnInfo().isRowHidden(sheet().getSelection().getActiveRow()));
		CalcBook book = frame.getBook();
		// The saved state must include the hidden flags: row 2 is unhidden after saving, and
		// restoring hides it again.
		Object state = book.saveState();
		sheet().getColumnInfo().setRowHidden(2, false);
		book.restoreState(state);
		assertTrue(sheet().getColumnInfo().isRowHidden(2));
	}

	@Test
	public void outlineCollapseKeepsCollapsedInnerGroups() {
		CalcSheet s = new CalcBook().getSheet(0);
		CalcOutline o = s.getOutline();
		CalcColumnInfo info = s.getColumnInfo();
		// Rows 1 to 6 form the outer group and rows 2 to 3 an inner one, giving two levels.
		o.group(new CellRange(1, 0, 6, 0), true);
		o.group(new CellRange(2, 0, 3, 0), true);
		assertEquals(2, o.getMaxLevel(true));
		assertEquals(1, o.getGroup(2, 1, true)[0]);
		// Collapsing the inner group hides its rows and marks row 4, the row after it; collapsing
		// the outer group then marks row 7.
		o.collapse(2, true);
		assertTrue(info.isRowHidden(2) && info.isRowHidden(3) && info.isRowCollapsed(4));
		o.collapse(5, true);
		assertTrue(info.isRowHidden(1) && info.isRowHidden(6) && info.isRowCollapsed(7));
		// Expanding the outer group shows its rows again, but the inner group's rows stay hidden
		// because that group is still collapsed.
		o.expand(new int[] { 1, 6 }, true);
		assertFalse(info.isRowHidden(1) || info.isRowHidden(4) || info.isRowHidden(6));
		assertTrue(info.isRowHidden(2) && info.isRowHidden(3));
		o.showLevel(2, true);
		assertFalse(info.isRowHidden(2));
		// Showing level 1 hides the level-2 rows while the outer group's row 1 stays visible.
		o.showLevel(1, true);
		assertTrue(info.isRowHidden(3) && !info.isRowHidden(1));
		// Removing the outer group lowers rows 2 and 3 to level 1 and unhides row 1.
		o.ungroup(new CellRange(1, 0, 6, 0), true);
		assertEquals(1, o.getRowLevel(2));
		assertFalse(info.isRowHidden(1));
		o.clear();
		assertFalse(o.hasOutline(true) || info.isRowHidden(3));
	}

	@Test
	public void protectionPasswordsAndLockedCells() {
		CalcSheet s = new CalcBook().getSheet(0);
		SheetProtection p = s.getProtection();
		// The password hash is pinned to fixed results for two inputs.
		assertEquals(0x83AF, SheetProtection.hashPassword("password"));
		assertEquals(0xFEF1, SheetProtection.hashPassword("abcdefghij"));
		// The format is cloned so that the unlocked flag is set on a separate object, which is
		// then stored on cell (0,1).
		CellFormat open = (CellFormat) s.getCellFormat(0, 1).clone();
		open.setLocked(false);
		s.setCellFormat(0, 1, open);
		assertTrue(p.isEditable(0, 0));
		p.protect("password");
		assertFalse(p.isEditable(0, 0));
		assertTrue(p.isEditable(0, 1));
		// A range counts as editable only if all its cells are, and this one includes the locked
		// cell (0,0).
		assertFalse(p.isEditable(new CellRange[] { new CellRange(0, 0, 0, 1) }));
		// A password that differs only in case is refused.
		assertFalse(p.unprotect("Password"));
		assertTrue(p.isProtected());
		assertTrue(p.unprotect("password"));
		assertFalse(p.isProtected() || p.hasPassword());
		// Protecting with an empty password leaves the sheet protected, but any password is then
		// accepted.
		p.protect("");
		assertTrue(p.isProtected() && p.checkPassword("anything"));
	}
}
