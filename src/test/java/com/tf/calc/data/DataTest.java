/*
 * Drives the data and formula jobs through CalcTestSupport as a user would: typing into cells,
 * running actions, and filling in and confirming dialogs. Then checks cell values, display texts,
 * hidden rows, names and undo. A few helpers build on the base class. list lays down a six-row
 * table in A1:B6. select with an active cell sets the key column for the sort actions. undo steps
 * back through the window's undo manager. column joins a column's texts so an order can be checked
 * in one string. Row and column indexes handed to the sheet are zero-based, so "A4" is row 3,
 * column 0.
 */
package com.tf.calc.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.doc.AutoFilter;
import com.tf.calc.doc.Sorter;
import com.tf.calc.doc.formula.Functions;
import com.tf.calc.view.action.ArrayEnterAction;
import com.tf.calc.view.action.AutoFilterAction;
import com.tf.calc.view.action.AutoSumAction;
import com.tf.calc.view.action.CancelAction;
import com.tf.calc.view.action.CreateNameAction;
import com.tf.calc.view.action.CalculationNowAction;
import com.tf.calc.view.action.DefineNameAction;
import com.tf.calc.view.action.EnterAction;
import com.tf.calc.view.action.InsertFunctionAction;
import com.tf.calc.view.action.InsertSymbolAction;
import com.tf.calc.view.action.ShowAllAction;
import com.tf.calc.view.action.SortAction;
import com.tf.calc.view.action.SortAscendingAction;
import com.tf.calc.view.action.SortDescendingAction;
import com.tf.calc.view.dlg.DefineNameDialog;
import com.tf.calc.view.dlg.FunctionArgumentDialog;
import com.tf.calc.view.dlg.InsertFunctionDialog;
import com.tf.calc.view.dlg.SortDialog;
import com.tf.calc.view.dlg.SymbolDialog;
import com.tf.calc.view.ui.FilterButton;
import com.tf.calc.view.action.InsertDateAction;
import com.tf.calc.view.action.InsertTimeAction;
import com.tf.calc.view.action.ReferenceAction;
import com.tf.calc.view.action.StatusAverageAction;
import com.tf.calc.view.action.StatusCountAction;
import com.tf.calc.view.action.StatusCountaAction;
import com.tf.calc.view.action.StatusMaxAction;
import com.tf.calc.view.action.StatusMinAction;
import com.tf.calc.view.action.StatusNoneAction;
import com.tf.calc.view.action.StatusSumAction;
import com.tf.calc.view.dlg.CreateNameDialog;
import com.tf.cvcalc.doc.CellRange;

/**
 * The data and formula jobs (sort, filter, names, functions, array formulas, status bar, date, time, symbol),
 * run as a user runs them, and the rules they rest on.
 */
public class DataTest extends CalcTestSupport {

	/** Types a list with a header row: Name / Score. */
	private void list() throws Exception {
		// Cara, Abe, Dan, Bob, Eve with scores 30, 10, 40, 20, 5; the scores add up to 105, which
		// the names test relies on.
		String[][] rows = { { "Name", "Score" }, { "Cara", "30" }, { "Abe", "10" }, { "Dan", "40" }, { "Bob", "20" },
				{ "Eve", "5" } };
		for (int i = 0; i < rows.length; i++) {
			type("A" + (i + 1), rows[i][0]);
			type("B" + (i + 1), rows[i][1]);
		}
	}

	/** Selects a range with the active cell elsewhere in it. */
	private void select(final String ref, final String active) throws Exception {
		// The base select leaves the active cell at the range's first cell; the active cell is
		// moved only after the range is set again, so the sort actions sort this range on the
		// active cell's column, such as B1 for Score.
		select(ref);
		onEdt(new Runnable() {
			public void run() {
				CellRange a = range(active);
				sheet().getSelection().setActiveRange(range(ref));
				sheet().getSelection().moveActiveCell(a.getStartRow(), a.getStartColumn());
			}
		});
	}

	/** Undoes the last step, as Edit > Undo does. */
	private void undo() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.getActiveUndoManager().undo();
			}
		});
	}

	private String column(String col, int from, int to) {
		StringBuilder sb = new StringBuilder();
		// Joins the shown texts with commas and no comma before the first, for example column("D",
		// 1, 3) giving "10,20,30".
		for (int r = from; r <= to; r++) {
			sb.append(r > from ? "," : "").append(text(col + r));
		}
		return sb.toString();
	}

	@Test
	public void sortOpensItsDialogForASelectedTable() throws Exception {
		list();
		select("A1:B6");
		runLater(SortAction.INSTANCE);
		waitWindow(SortDialog.class);
	}

	@Test
	public void statusBarShowsTheFunctionPicked() throws Exception {
		type("A1", "1");
		type("A2", "2");
		type("A3", "3");
		type("A4", "x");
		select("A1:A4");
		// Over 1, 2, 3 and the text "x": Sum, Average, Count, Max and Min count only the three
		// numbers. CountA counts all four filled cells. The last action clears the summary text.
		Object[][] cases = { { StatusSumAction.INSTANCE, "Sum=6" }, { StatusAverageAction.instance, "Average=2" },
				{ StatusCountAction.INSTANCE, "Count=3" }, { StatusCountaAction.INSTANCE, "CountA=4" },
				{ StatusMaxAction.INSTANCE, "Max=3" }, { StatusMinAction.INSTANCE, "Min=1" },
				{ StatusNoneAction.INSTANCE, "" } };
		for (Object[] c : cases) {
			run((javax.swing.Action) c[0]);
			assertEquals(c[1], frame.getStatusBar().getSummaryText());
		}
		JPopupMenu popup = frame.getStatusBar().getComponentPopupMenu();
		// The status bar's popup has one entry for each of the seven functions above.
		assertEquals(7, popup.getComponentCount());
	}

	@Test
	public void insertsTodayAndTheTime() throws Exception {
		select("B3");
		run(InsertDateAction.INSTANCE);
		// The date goes in as the same serial number that Functions.today returns, and is shown in
		// the ISO form that LocalDate.toString gives.
		assertEquals(Functions.today(), ((Double) value("B3")).doubleValue());
		assertEquals(java.time.LocalDate.now().toString(), text("B3"));
		select("C3");
		run(InsertTimeAction.INSTANCE);
		double t = ((Double) value("C3")).doubleValue();
		// The time is stored as a fraction of a day, so it is at least 0 and below 1, and shown as
		// hours, minutes and seconds.
		assertTrue(t >= 0 && t < 1);
		assertTrue(text("C3").matches("\\d{1,2}:\\d\\d:\\d\\d"));
	}

	@Test
	public void f4CyclesTheReferenceWhileEditing() throws Exception {
		select("A1");
		// The formula is typed but not confirmed, so the reference action works on the cell
		// editor's text.
		typeKeys("=B2+C3");
		// Each press changes the last reference, C3: both parts absolute, then row only, then
		// column only, then back to relative after four presses.
		String[] forms = { "=B2+$C$3", "=B2+C$3", "=B2+$C3", "=B2+C3" };
		for (String f : forms) {
			run(ReferenceAction.INSTANCE);
			assertEquals(f, frame.getBookView().getCellEditor().getText());
		}
	}

	@Test
	public void arrayFormulaWithCtrlShiftEnter() throws Exception {
		for (int i = 1; i <= 3; i++) {
			type("A" + i, "" + i);
			type("B" + i, "" + (i + 3));
		}
		select("C1");
		typeKeys("=SUM(A1:A3*B1:B3)");
		run(ArrayEnterAction.INSTANCE);
		// With A = 1, 2, 3 and B = 4, 5, 6, the array sum is 1*4 + 2*5 + 3*6 = 32.
		assertEquals(32.0, value("C1"));
		select("D1:D3");
		typeKeys("=A1:A3*10");
		run(ArrayEnterAction.INSTANCE);
		assertEquals("10,20,30", column("D", 1, 3));
		assertNotNull(sheet().getCellStore().getArrayAt(range("D2")));
		// A single undo removes all three cells of the array, so D2 has no value again.
		undo();
		assertNull(value("D2"));
	}

	@Test
	public void autoSumBelowAColumn() throws Exception {
		type("A1", "Amount");
		type("A2", "4");
		type("A3", "5");
		select("A4");
		run(AutoSumAction.AUTOSUM_INSTANCE);
		// The header text in A1 is left out of the proposed range, which covers only the numbers
		// in A2:A3; getEditText takes row 3, column 0, which is A4.
		assertEquals("=SUM(A2:A3)", sheet().getEditText(3, 0));
		assertEquals(9.0, value("A4"));
	}

	@Test
	public void createNamesFromTheHeaderRowAndUseThem() throws Exception {
		list();
		select("A1:B6");
		runLater(CreateNameAction.INSTANCE);
		CreateNameDialog d = waitWindow(CreateNameDialog.class);
		click(d, "OK");
		// With the dialog's choices left as they are, the header "Score" names B2:B6 as an
		// absolute reference on Sheet1.
		assertEquals("=Sheet1!$B$2:$B$6", frame.getBook().findName("Score", sheet()).getDefinition());
		type("C1", "=SUM(Score)");
		assertEquals(105.0, value("C1"));
		JMenu insert = menu("Insert");
		assertNotNull(item(insert, "Name"));
	}

	/** Returns the menu bar's menu with a text. */
	protected JMenu menu(String text) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			if (text.equals(frame.getJMenuBar().getMenu(i).getText())) {
				return frame.getJMenuBar().getMenu(i);
			}
		}
		// Fails the test, rather than returning null, when the menu bar has no such menu.
		throw new AssertionError("no menu " + text);
	}

	/** Returns a menu's item with a text, or null. */
	protected static JMenuItem item(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			// The null check skips positions where getItem returns no item, such as separators.
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
				return menu.getItem(i);
			}
		}
		return null;
	}

	@Test
	public void insertFunctionPutsAverageThroughItsDialogs() throws Exception {
		type("A1", "2");
		type("A2", "4");
		type("A3", "9");
		select("A4");
		runLater(InsertFunctionAction.INSTANCE);
		final InsertFunctionDialog pick = waitWindow(InsertFunctionDialog.class);
		onEdt(new Runnable() {
			public void run() {
				find(pick.getContentPane(), JList.class, 0).setSelectedValue("AVERAGE", true);
			}
		});
		click(pick, "OK");
		FunctionArgumentDialog args = waitWindow(FunctionArgumentDialog.class);
		// The argument dialog suggests the numbers above the active cell, A1:A3; their average is
		// (2 + 4 + 9) / 3 = 5.
		assertEquals("A1:A3", find(args.getContentPane(), JTextField.class, 0).getText());
		click(args, "OK");
		assertEquals("=AVERAGE(A1:A3)", sheet().getEditText(3, 0));
		assertEquals(5.0, value("A4"));
	}

	@Test
	public void defineANameAndUseItInAFormula() throws Exception {
		type("B2", "3");
		type("B3", "4");
		select("B2:B3");
		runLater(DefineNameAction.INSTANCE);
		final DefineNameDialog d = waitWindow(DefineNameDialog.class);
		onEdt(new Runnable() {
			public void run() {
				find(d.getContentPane(), JTextField.class, 0).setText("Total");
			}
		});
		click(d, "OK");
		assertEquals("=Sheet1!$B$2:$B$3", frame.getBook().findName("Total", sheet()).getDefinition());
		type("C1", "=SUM(Total)*2");
		// Total covers 3 and 4, so SUM(Total)*2 gives 14.
		assertEquals(14.0, value("C1"));
	}

	@Test
	public void aBadNameOrFunctionIsToldInWords() throws Exception {
		// runLater is used because the dialog is modal; waiting for the action would block the
		// test.
		runLater(DefineNameAction.INSTANCE);
		final DefineNameDialog d = waitWindow(DefineNameDialog.class);
		onEdt(new Runnable() {
			public void run() {
				find(d.getContentPane(), JTextField.class, 0).setText("1bad");
			}
		});
		click(d, "OK");
		assertEquals("That name is not valid.", answerMessage());
		click(d, "Close");
		select("B2");
		typeKeys("=FOO(1)");
		runLater(InsertFunctionAction.INSTANCE);
		assertEquals("That function is not valid.", answerMessage());
		// Ends the unconfirmed =FOO(1) edit so the window is left with no open cell editor.
		run(CancelAction.INSTANCE);
	}

	@Test
	public void calculateNowRecalculates() throws Exception {
		type("A1", "=NOW()");
		double before = ((Double) value("A1")).doubleValue();
		// Waits more than a second so that the new NOW() value is strictly greater than the one
		// before.
		Thread.sleep(1100);
		select("A1");
		run(CalculationNowAction.INSTANCE);
		assertTrue(((Double) value("A1")).doubleValue() > before);
	}

	@Test
	public void autoFilterOnFilterShowAllOff() throws Exception {
		list();
		select("B3");
		// B3 lies inside the table, and the filter takes in the whole region A1:B6 around it.
		run(AutoFilterAction.INSTANCE);
		assertEquals(range("A1:B6"), sheet().getAutoFilter().getRange());
		FilterButton arrow = frame.getBookView().getSheetView().getFilterButton(sheet().getAutoFilter().getField(0));
		final JPopupMenu menu = arrow.createMenu();
		onEdt(new Runnable() {
			public void run() {
				((JMenuItem) menu.getComponent(1)).doClick();
			}
		});
		// After the menu's second item is picked, Cara's row (index 1) is hidden and Abe's row
		// (index 2) stays shown.
		assertTrue(sheet().getColumnInfo().isRowHidden(1));
		assertFalse(sheet().getColumnInfo().isRowHidden(2));
		run(ShowAllAction.SHOW_ALL_INSTANCE);
		assertFalse(sheet().getColumnInfo().isRowHidden(1));
		// Show All clears the filtering, but the filter stays on the sheet; only a second run of
		// AutoFilterAction removes it.
		assertFalse(sheet().getAutoFilter().isActive());
		run(AutoFilterAction.INSTANCE);
		assertNull(sheet().getAutoFilter());
	}

	@Test
	public void aFilterBarsSortAscendingUntilShowAllAndASortKeepsItsRows() throws Exception {
		list();
		select("B3");
		run(AutoFilterAction.INSTANCE);
		final JPopupMenu menu = frame.getBookView().getSheetView().getFilterButton(sheet().getAutoFilter().getField(1))
				.createMenu();
		onEdt(new Runnable() {
			public void run() {
				((JMenuItem) menu.getComponent(1)).doClick();
			}
		});
		select("A1:B6", "B1");
		// Sort Ascending is disabled while the filter hides rows; Sort Descending still runs.
		assertFalse(SortAscendingAction.INSTANCE.isEnabled());
		run(SortDescendingAction.INSTANCE);
		assertEquals("Abe", text("A5"));
		// Rows keep their hidden state through the sort: Abe moves from index 2 to index 4 and
		// stays shown, while Cara's row, now at index 2, stays hidden.
		assertTrue(sheet().getColumnInfo().isRowHidden(2) && !sheet().getColumnInfo().isRowHidden(4));
		run(ShowAllAction.SHOW_ALL_INSTANCE);
		assertTrue(SortAscendingAction.INSTANCE.isEnabled());
	}

	@Test
	public void sortAscendingAndDescendingKeepTheHeader() throws Exception {
		list();
		select("A1:B6", "A1");
		run(SortAscendingAction.INSTANCE);
		assertEquals("Name,Abe,Bob,Cara,Dan,Eve", column("A", 1, 6));
		// The scores move with their names, giving 10, 20, 30, 40, 5 in name order; row 1 stays as
		// the header.
		assertEquals("Score,10,20,30,40,5", column("B", 1, 6));
		select("A1:B6", "B1");
		run(SortDescendingAction.INSTANCE);
		assertEquals("Score,40,30,20,10,5", column("B", 1, 6));
		assertEquals("Name,Dan,Cara,Bob,Abe,Eve", column("A", 1, 6));
		undo();
		assertEquals("Name,Abe,Bob,Cara,Dan,Eve", column("A", 1, 6));
		// Each undo also puts back the range that was selected when that sort ran.
		assertEquals(range("A1:B6"), sheet().getSelection().getActiveRange());
		undo();
		assertEquals(range("A1:B6"), sheet().getSelection().getActiveRange());
	}

	@Test
	public void aSortRefusedForMergedCellsLeavesUndoToTheNextSteps() throws Exception {
		list();
		select("A7:B7");
		run(com.tf.calc.view.action.MergeCellsAction.MERGE_INSTANCE);
		select("A1:B7", "B3");
		runLater(SortAscendingAction.INSTANCE);
		// Both sorts are refused with a message because the range includes the merged A7:B7.
		answerMessage();
		runLater(SortDescendingAction.INSTANCE);
		answerMessage();
		type("D1", "x");
		type("D2", "y");
		// This undo reverts only the typing in D2, which shows that the refused sorts added no
		// undo steps.
		undo();
		assertEquals("x", text("D1"));
	}

	@Test
	public void sortDialogOnTwoKeys() throws Exception {
		String[] k = { "Key", "x", "y", "x", "y" };
		String[] v = { "Val", "1", "2", "3", "4" };
		for (int i = 0; i < k.length; i++) {
			type("A" + (i + 1), k[i]);
			type("B" + (i + 1), v[i]);
		}
		// A single cell is selected, and the dialog takes in the table around it.
		select("A2");
		runLater(SortAction.INSTANCE);
		final SortDialog d = waitWindow(SortDialog.class);
		onEdt(new Runnable() {
			public void run() {
				find(d.getContentPane(), JComboBox.class, 1).setSelectedItem("Val");
				find(d.getContentPane(), javax.swing.JRadioButton.class, 3).setSelected(true);
			}
		});
		click(d, "OK");
		assertTrue(SortAction.INSTANCE.isEnabled());
		assertEquals("Key,x,x,y,y", column("A", 1, 5));
		// Rows are grouped by Key, with x before y, and inside each group Val runs downward (3, 1
		// and 4, 2), as set for the second key.
		assertEquals("Val,3,1,4,2", column("B", 1, 5));
	}

	@Test
	public void insertSymbolIntoTheCell() throws Exception {
		select("A1");
		run(InsertSymbolAction.INSTANCE);
		final SymbolDialog d = waitWindow(SymbolDialog.class);
		onEdt(new Runnable() {
			public void run() {
				find(d.getContentPane(), JComboBox.class, 1).setSelectedItem("Greek");
			}
		});
		click(d, "\u03B1");
		click(d, "Insert");
		// The symbol goes into the cell editor, and Enter confirms it as the cell's text value.
		run(EnterAction.INSTANCE);
		assertEquals("\u03B1", value("A1"));
	}

	@Test
	public void sortOrderRules() {
		List<Object> v = new ArrayList<Object>();
		v.add("b");
		v.add(Boolean.TRUE);
		v.add(Double.valueOf(2));
		v.add("A");
		v.add(Double.valueOf(-1));
		v.sort(new java.util.Comparator<Object>() {
			public int compare(Object a, Object b) {
				return Sorter.compare(a, b, false, null);
			}
		});
		// Mixed values sort as numbers ascending, then text ignoring case (A before b), then
		// booleans.
		assertEquals("[-1.0, 2.0, A, b, true]", v.toString());
		// With case counted, lower-case sorts before upper-case; a list order ranks Mar after Jan
		// by position in the list.
		assertTrue(Sorter.compare("a", "A", true, null) < 0);
		assertTrue(Sorter.compare("Mar", "Jan", false, Sorter.listOrder(new String[] { "Jan", "Feb", "Mar" })) > 0);
	}

	@Test
	public void filterRules() throws Exception {
		list();
		AutoFilter f = new AutoFilter(sheet(), range("A1:B6"));
		// A column's distinct values are listed in text order, so "5" comes after "40".
		assertEquals("[10, 20, 30, 40, 5]", f.getValues(1).toString());
		java.util.Set<String> keep = new java.util.TreeSet<String>();
		keep.add("Abe");
		f.getField(0).setShownValues(keep);
		assertTrue(f.isActive());
		// Keeping only Abe hides every other row of the table, such as Cara's at index 1; remove
		// shows them all again.
		assertTrue(sheet().getColumnInfo().isRowHidden(1));
		assertFalse(sheet().getColumnInfo().isRowHidden(2));
		f.remove();
		assertFalse(sheet().getColumnInfo().isRowHidden(1));
	}
}
