/*
 * Drives the spreadsheet's cell formatting the way a user does and checks the resulting CellFormat
 * of the affected cells after each step. Toolbar buttons are clicked through press, and the named
 * combo boxes, colour palettes and border palette are found with named and clickNamed. Actions
 * that open dialogs or have no button go through run or runLater. Most tests finish by calling
 * undo to check that the last change is reverted. All Swing changes are made inside onEdt or
 * invokeLater runnables, so component state is only touched on the event thread.
 */
package com.tf.calc.view.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.dlg.FontDialog;
import com.tf.calc.view.dlg.FormatCellsDialog;
import com.tf.common.control.TFColorChooser;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.ui.CalcComboBox;
import com.tf.drawing.AnchorObject;
import com.tf.drawing.DrawingShape;

/**
 * The cell formatting jobs, run as a user runs them: toolbar buttons, boxes and palettes, the Format menu, the
 * format painter and Edit > Clear > Formats, each undone by Undo.
 */
public class CellFormattingTest extends CalcTestSupport {

	/**
	 * Reads the format of the top-left cell of a reference, so fmt("B2:C3") reports B2 only; tests
	 * that check a whole range look at a corner cell or at both corners.
	 */
	private CellFormat fmt(String ref) {
		CellRange r = range(ref);
		return sheet().getCellFormat(r.getStartRow(), r.getStartColumn());
	}

	private Container bar() {
		return frame.getFormattingToolBar();
	}

	/** Clicks the Formatting toolbar's button of an action. */
	private void press(Action a) throws Exception {
		// The button is looked up by its action, so this fails if the action has no button on the
		// Formatting toolbar.
		final AbstractButton b = frame.getFormattingToolBar().getButton(a);
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Clicks a button (found by name) inside a container. */
	private void clickNamed(Container c, final String name) throws Exception {
		final AbstractButton b = (AbstractButton) named(c, name);
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/**
	 * Depth-first search by component name that returns the first match, or null when no child has
	 * that name; callers cast the result without a null check, so a renamed component shows up as
	 * a NullPointerException or ClassCastException.
	 */
	private static Component named(Container c, String name) {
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

	private void undo() throws Exception {
		run(UndoAction.UNDO_INSTANCE);
	}

	/**
	 * The four style buttons toggle on together; then bold is pressed again to turn it off. The
	 * three undos remove, in reverse order, the bold-off, the strikeout and the underline, which
	 * leaves italic still set.
	 */
	@Test
	public void fontStylesToggleOnTheSelectionAndUndo() throws Exception {
		type("B2", "x");
		select("B2:C3");
		press(BoldAction.BOLD_INSTANCE);
		press(ItalicAction.INSTANCE);
		press(UnderlineAction.UNDERLINE_INSTANCE);
		press(StrikeAction.INSTANCE);
		CellFormat f = fmt("C3");
		assertTrue(f.isBold() && f.isItalic() && f.isUnderline() && f.isStrikeout());
		press(BoldAction.BOLD_INSTANCE);
		assertFalse(fmt("B2").isBold());
		undo();
		assertTrue(fmt("B2").isBold());
		undo();
		undo();
		assertFalse(fmt("C3").isUnderline());
		assertTrue(fmt("C3").isItalic());
	}

	@Test
	public void fontNameAndSizeBoxesAndSizeSteps() throws Exception {
		select("B2:C3");
		// The boxes are found by the component names the toolbar gives them, not by their position
		// on the bar.
		final CalcComboBox name = (CalcComboBox) named(bar(), "FontNameComboInFormatting");
		final CalcComboBox size = (CalcComboBox) named(bar(), "FontSizeComboInFormatting");
		onEdt(new Runnable() {
			public void run() {
				name.setSelectedItem("Serif");
				size.setSelectedItem("14");
			}
		});
		assertEquals("Serif", fmt("C3").getFontName());
		assertEquals(14f, fmt("B2").getFontSize());
		// One step up from 14 gives 16, and two steps down give 12, so each step in this range is
		// 2 points; the undo then reverts only the last step, back to 14.
		press(IncreaseFontSizeAction.INSTANCE);
		assertEquals(16f, fmt("C3").getFontSize());
		press(DecreaseFontSizeAction.INSTANCE);
		press(DecreaseFontSizeAction.INSTANCE);
		assertEquals(12f, fmt("C3").getFontSize());
		undo();
		assertEquals(14f, fmt("C3").getFontSize());
		// Typing a key opens the in-cell editor, so the name box first restyles the editor's text
		// field and reaches the cell only when Enter commits the entry; the undo brings back the
		// default name, Arial.
		select("D4");
		typeKeys("x");
		onEdt(new Runnable() {
			public void run() {
				name.setSelectedItem("Monospaced");
			}
		});
		assertEquals("Monospaced", frame.getCellEditor().getTextField().getFont().getName());
		run(EnterAction.INSTANCE);
		assertEquals("Monospaced", fmt("D4").getFontName());
		undo();
		assertEquals("Arial", fmt("D4").getFontName());
	}

	/** Types a size into the font size box and presses Enter. */
	private void enterSize(final String size) throws Exception {
		final JTextField box = (JTextField) ((CalcComboBox) named(bar(), "FontSizeComboInFormatting")).getEditor()
				.getEditorComponent();
		// Posted with invokeLater rather than onEdt, so the test thread is not held up if the
		// action event opens a dialog; waitIdle then lets the event finish before the test looks
		// at the sheet.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				box.setText(size);
				box.postActionEvent();
			}
		});
		waitIdle();
	}

	@Test
	public void fontSizeBoxReportsABadSizeOnceAndGrowsRowsWithoutAHeight() throws Exception {
		type("B2", "x");
		select("B2:B3");
		onEdt(new Runnable() {
			public void run() {
				// Row indexes are zero-based, so index 2 is B3 and index 1 is B2; B3 gets a fixed
				// height and B2 keeps no height of its own.
				sheet().getColumnInfo().setRowHeight(2, 15);
			}
		});
		// A size of 500 is expected to raise one dialog. After it is closed with OK, the loop
		// checks that no other dialog is left showing, so the error is reported only once.
		enterSize("500");
		click(waitWindow(JDialog.class), "OK");
		for (Window w : Window.getWindows()) {
			assertFalse(w instanceof JDialog && w.isShowing());
		}
		enterSize("14");
		enterSize("20");
		// B2 has no set height, so it grows to fit the 20-point text and ends above 30. B3 keeps
		// its fixed 15, and a smaller font shrinks B2 again.
		int fitted = sheet().getColumnInfo().getRowHeight(1);
		assertTrue(fitted > 30);
		assertEquals(15, sheet().getColumnInfo().getRowHeight(2));
		press(DecreaseFontSizeAction.INSTANCE);
		assertTrue(sheet().getColumnInfo().getRowHeight(1) < fitted);
	}

	@Test
	public void stylesChosenWhileEditingGoIntoTheCellOnEnter() throws Exception {
		select("A1");
		typeKeys("Hello");
		// Bold and the palette's colour10 are applied while "Hello" is still being edited. The
		// test expects colour10 to be Color.RED, and both styles are held in the editor until
		// Enter writes them to A1.
		run(BoldAction.BOLD_INSTANCE);
		clickNamed(((TFColorChooser) named(bar(), "FontColorChooserInFormatting")).getPalette(), "color10");
		assertTrue(frame.getCellEditor().getTextField().getFont().isBold());
		run(EnterAction.INSTANCE);
		assertTrue(fmt("A1").isBold());
		assertEquals(Color.RED, fmt("A1").getFontColor());
		select("A1");
		// Switches the already filled A1 into edit mode, so the italic toggle goes through the
		// editor and then reaches the cell as one entry that a single undo reverts.
		run(InsertToggleAction.INSTANCE);
		run(ItalicAction.INSTANCE);
		run(EnterAction.INSTANCE);
		assertTrue(fmt("A1").isItalic());
		undo();
		assertFalse(fmt("A1").isItalic());
	}

	@Test
	public void fontDialogStartsFromTheCellStylesTheEditAndItsCancelKeepsIt() throws Exception {
		select("A1");
		typeKeys("ab");
		assertTrue(FontAction.INSTANCE.isEnabled());
		// runLater is used here because this test must go on to wait for the dialog window with
		// waitWindow.
		runLater(FontAction.INSTANCE);
		final FontDialog dlg = waitWindow(FontDialog.class);
		// The dialog opens with the cell's current size, "10", in the third JComboBox found in the
		// dialog.
		assertEquals("10", find(dlg.getContentPane(), JComboBox.class, 2).getSelectedItem());
		onEdt(new Runnable() {
			public void run() {
				find(dlg.getContentPane(), JComboBox.class, 1).setSelectedItem("Bold");
			}
		});
		click(dlg, "OK");
		assertTrue(frame.getCellEditor().getTextField().getFont().isBold());
		// Reuses the dlg reference from the first opening, so the later find call reads the dialog
		// object returned by the first waitWindow.
		runLater(FontAction.INSTANCE);
		waitWindow(FontDialog.class);
		onEdt(new Runnable() {
			public void run() {
				find(dlg.getContentPane(), JComboBox.class, 2).setSelectedItem("24");
			}
		});
		// After Cancel, the 24 chosen in the dialog must not reach the entry, so committing with
		// Enter leaves A1 at size 10.
		click(dlg, "Cancel");
		run(EnterAction.INSTANCE);
		assertEquals(10f, fmt("A1").getFontSize());
	}

	@Test
	public void fontDialogShowsTheEntrysOwnStylesAndAppliesNameRegularAndScript() throws Exception {
		select("A1");
		typeKeys("ab");
		run(BoldAction.BOLD_INSTANCE);
		runLater(FontAction.INSTANCE);
		final FontDialog dlg = waitWindow(FontDialog.class);
		onEdt(new Runnable() {
			public void run() {
				find(dlg.getContentPane(), JComboBox.class, 3).setSelectedIndex(1);
				find(dlg.getContentPane(), JCheckBox.class, 1).setSelected(true);
			}
		});
		// The index 3 combo and the first check box were changed, but Cancel should drop both.
		// Reopening checks that they show their defaults again rather than the cancelled choices.
		click(dlg, "Cancel");
		runLater(FontAction.INSTANCE);
		waitWindow(FontDialog.class);
		assertEquals(0, find(dlg.getContentPane(), JComboBox.class, 3).getSelectedIndex());
		assertFalse(find(dlg.getContentPane(), JCheckBox.class, 1).isSelected());
		onEdt(new Runnable() {
			public void run() {
				find(dlg.getContentPane(), JComboBox.class, 1).setSelectedItem("Regular");
				find(dlg.getContentPane(), JCheckBox.class, 2).setSelected(true);
			}
		});
		click(dlg, "OK");
		run(EnterAction.INSTANCE);
		assertEquals("Arial", fmt("A1").getFontName());
		assertFalse(fmt("A1").isBold());
		// Ticking the check box at index 2 gives a script value of 2, which the later edit of A1
		// with "c" keeps.
		assertEquals(2, fmt("A1").getFont().getScript());
		select("A1");
		typeKeys("c");
		run(EnterAction.INSTANCE);
		assertEquals(2, fmt("A1").getFont().getScript());
	}

	@Test
	public void superscriptAndSubscriptAreDrawnRaisedAndLowered() throws Exception {
		CalcSheetPane grid = frame.getBookView().getSheetView();
		BufferedImage img = null;
		// top starts at each cell's height and bottom at 0, so a cell with no ink keeps top at the
		// height and bottom at 0.
		int[] top = new int[3], bottom = new int[3];
		for (int script = 0; script < 3; script++) {
			select("A" + (script + 1));
			typeKeys("xg");
			runLater(FontAction.INSTANCE);
			final FontDialog dlg = waitWindow(FontDialog.class);
			final int box = script;
			onEdt(new Runnable() {
				public void run() {
					// The check box at the loop index is selected only for rows 2 and 3 (indexes 1
					// and 2), while the one at index 0 is cleared. A1 is plain text, A2 uses
					// script box 1 and A3 uses script box 2.
					find(dlg.getContentPane(), JCheckBox.class, box).setSelected(box > 0);
				}
			});
			click(dlg, "OK");
			run(EnterAction.INSTANCE);
			// Only the last painting, after A3 is done, is kept in img. It holds all three cells
			// and is the base for the line comparison below.
			img = paint(grid);
			Rectangle r = grid.getCellRect(script, 0);
			top[script] = r.height;
			for (int y = 0; y < r.height - 1; y++) {
				for (int x = r.x + 2; x < r.x + 30; x++) {
					// A pixel whose blue channel is below 100 counts as ink. The scan covers x
					// from 2 to 29 inside the cell and all but the last row of pixels, so the
					// cell's bottom grid line is left out.
					if ((img.getRGB(x, r.y + y) & 0xFF) < 100) {
						top[script] = Math.min(top[script], y);
						bottom[script] = y;
					}
				}
			}
		}
		// Taking plain A1 as the reference, the raised text's top and bottom rows must lie above
		// it and the lowered text's rows below it.
		assertTrue(top[1] < top[0] && bottom[1] < bottom[0]);
		assertTrue(top[2] > top[0] && bottom[2] > bottom[0]);
		// the lowered descender is not cut at the cell's bottom: the subscript is as tall as the superscript
		assertTrue(bottom[2] - top[2] >= bottom[1] - top[1] - 1);
		// the strike line runs through the raised letters, the underline sits under the lowered ones
		select("A2");
		press(StrikeAction.INSTANCE);
		select("A3");
		press(UnderlineAction.UNDERLINE_INSTANCE);
		// Moving the selection off A2 and A3 means the new picture should differ from img only by
		// the strike line and the underline.
		select("A4");
		BufferedImage lined = paint(grid);
		int[] line = new int[3];
		for (int script = 1; script < 3; script++) {
			Rectangle r = grid.getCellRect(script, 0);
			for (int y = 0; y < r.height - 1; y++) {
				for (int x = r.x + 2; x < r.x + 30; x++) {
					if (lined.getRGB(x, r.y + y) != img.getRGB(x, r.y + y)) {
						// Keeps the lowest pixel row that differs from the earlier picture, which
						// is taken as the drawn line's row.
						line[script] = y;
					}
				}
			}
		}
		assertTrue(line[1] > top[1] && line[1] < bottom[1]);
		// The underline must fall in the lower half of the lowered text, at or above its lowest
		// ink row.
		assertTrue(line[2] > (top[2] + bottom[2]) / 2 && line[2] <= bottom[2]);
		// aligned Top or Center in a row of default height, the subscript keeps its lowered letters and underline inside
		for (int valign = 0; valign < 2; valign++) {
			// Indexes 0 and 1 of the "vertical" combo are taken as Top and Center. Each pass must
			// leave A3's pixels the same as in the lined picture.
			select("A3");
			runLater(FormatCellsAction.INSTANCE);
			final FormatCellsDialog cells = waitWindow(FormatCellsDialog.class);
			final int index = valign;
			onEdt(new Runnable() {
				public void run() {
					((JComboBox<?>) named(cells, "vertical")).setSelectedIndex(index);
				}
			});
			click(cells, "OK");
			select("A4");
			BufferedImage aligned = paint(grid);
			Rectangle r = grid.getCellRect(2, 0);
			for (int y = 0; y < r.height - 1; y++) {
				for (int x = r.x + 2; x < r.x + 30; x++) {
					assertEquals(lined.getRGB(x, r.y + y), aligned.getRGB(x, r.y + y));
				}
			}
		}
	}

	@Test
	public void fontColourFromTheChooser() throws Exception {
		select("B2:C3");
		TFColorChooser font = (TFColorChooser) named(bar(), "FontColorChooserInFormatting");
		clickNamed(font.getPalette(), "color10");
		assertEquals(Color.RED, fmt("C3").getFontColor());
		undo();
		assertNull(fmt("C3").getFontColor());
	}

	@Test
	public void fillColourOnCellsAndShapes() throws Exception {
		select("B2:C3");
		TFColorChooser fill = (TFColorChooser) named(bar(), "FillColorChooserInFormatting");
		clickNamed(fill.getPalette(), "color13");
		assertEquals(Color.YELLOW, fmt("B2").getFillColor());
		undo();
		assertNull(fmt("C3").getFillColor());
		// A rectangle is anchored over the sheet and selected, so the same palette now fills the
		// shape. The cells stay unfilled, and undo removes the shape's fill format entirely.
		final DrawingShape s = sheet().createShape(DrawingShape.TYPE_RECTANGLE, false, false);
		onEdt(new Runnable() {
			public void run() {
				s.setAnchor(new AnchorObject(1, 1, 0, 0, 80, 40));
				sheet().getShapeList().addShape(s);
				sheet().getShapeList().select(s, false);
			}
		});
		clickNamed(fill.getPalette(), "color10");
		// For the shape, the fill colour is read back as an int RGB value rather than a Color.
		assertEquals(0xFF0000, s.getFillFormat().getColor());
		assertNull(fmt("B2").getFillColor());
		undo();
		assertNull(s.getFillFormat());
	}

	@Test
	public void alignLeftCentreAndRightToggle() throws Exception {
		select("B2:C3");
		press(AlignCenterAction.INSTANCE);
		assertEquals(CellFormat.ALIGN_CENTER, fmt("C3").getHorizontalAlignment());
		press(AlignRightAction.INSTANCE);
		assertEquals(CellFormat.ALIGN_RIGHT, fmt("B2").getHorizontalAlignment());
		// Pressing Right clears the Centre button's selected state, so the alignment buttons act
		// as one exclusive group.
		assertFalse(frame.getFormattingToolBar().getButton(AlignCenterAction.INSTANCE).isSelected());
		press(AlignLeftAction.INSTANCE);
		assertEquals(CellFormat.ALIGN_LEFT, fmt("C3").getHorizontalAlignment());
		// Pressing Left again on left-aligned cells turns the toggle off and returns the cells to
		// General alignment; undo brings Left back.
		press(AlignLeftAction.INSTANCE);
		assertEquals(CellFormat.ALIGN_GENERAL, fmt("C3").getHorizontalAlignment());
		undo();
		assertEquals(CellFormat.ALIGN_LEFT, fmt("C3").getHorizontalAlignment());
	}

	@Test
	public void mergeAndUnmerge() throws Exception {
		type("A1", "Title");
		select("A1:C1");
		press(MergeCellsAction.MERGE_INSTANCE);
		// Column 1 (B1) lies inside the merged area, and the merged range is expected to end at
		// column 2 (C1). Merging also centres A1.
		assertEquals(2, sheet().getMergeManager().findMergedRange(0, 1).getEndColumn());
		assertEquals(CellFormat.ALIGN_CENTER, fmt("A1").getHorizontalAlignment());
		// Pressing the same button on a merged selection unmerges it.
		press(MergeCellsAction.MERGE_INSTANCE);
		assertNull(sheet().getMergeManager().findMergedRange(0, 1));
		undo();
		assertEquals(1, sheet().getMergeManager().getCount());
	}

	@Test
	public void clearFormatsTakesThemOffAndUndoBringsThemBack() throws Exception {
		type("B2", "5");
		select("B2:C3");
		press(BoldAction.BOLD_INSTANCE);
		run(ClearFormatsAction.INSTANCE);
		// The cleared format must equal a fresh default CellFormat while the value "5" stays, and
		// one undo restores bold on the whole range.
		assertEquals(new CellFormat(), fmt("B2"));
		assertEquals("5", text("B2"));
		undo();
		assertTrue(fmt("C3").isBold());
	}

	@Test
	public void bordersFromTheBorderPalette() throws Exception {
		select("B2:C3");
		JPopupMenu palette = (JPopupMenu) ((javax.swing.JComponent) named(bar(), "BorderPalette"))
				.getClientProperty("palette");
		// The test expects border10 to draw a thin outline around the selection only: B2 gets a
		// left edge and C3 a bottom edge, while B2's bottom, an inner edge, stays empty. border0
		// then removes every border.
		clickNamed(palette, "border10");
		assertEquals(CellFormat.BORDER_THIN, fmt("B2").getBorderStyle(CellFormat.LEFT));
		assertEquals(CellFormat.BORDER_THIN, fmt("C3").getBorderStyle(CellFormat.BOTTOM));
		assertEquals(CellFormat.BORDER_NONE, fmt("B2").getBorderStyle(CellFormat.BOTTOM));
		clickNamed(palette, "border0");
		assertFalse(fmt("C3").hasBorder());
		undo();
		assertTrue(fmt("C3").hasBorder());
	}

	@Test
	public void indentAndOutdent() throws Exception {
		select("B2:C3");
		press(IncreaseIndentAction.INSTANCE);
		press(IncreaseIndentAction.INSTANCE);
		press(DecreaseIndentAction.INSTANCE);
		// Two increases and one decrease leave an indent of 1, and undo reverts only the decrease,
		// giving 2.
		assertEquals(1, fmt("C3").getIndent());
		undo();
		assertEquals(2, fmt("C3").getIndent());
	}

	@Test
	public void numberStylesAndDecimals() throws Exception {
		type("B2", "1234.5");
		type("B3", "0.25");
		select("B2:B3");
		// Each style applies to both B2 and B3, and the checks move between the two cells. The
		// decimal buttons change the current format, for example 25% becomes 25.0% and 1,234.50
		// becomes 1,234.5.
		press(CurrencyStyleAction.INSTANCE);
		assertEquals("$1,234.50", text("B2"));
		press(PercentStyleAction.INSTANCE);
		assertEquals("25%", text("B3"));
		press(IncreasePointAction.INSTANCE);
		assertEquals("25.0%", text("B3"));
		press(CommaStyleAction.INSTANCE);
		assertEquals("1,234.50", text("B2"));
		press(DecreasePointAction.INSTANCE);
		assertEquals("1,234.5", text("B2"));
		run(GeneralStyleAction.INSTANCE);
		assertEquals("0.25", text("B3"));
		// Number style shows two decimals, "1234.50", yet B3 still reads "0.25" because both
		// values need at most two places.
		run(NumberStyleAction.INSTANCE);
		assertEquals("0.25", text("B3"));
		assertEquals("1234.50", text("B2"));
		run(ExponentStyleAction.INSTANCE);
		assertEquals("1.23E+03", text("B2"));
		run(DateStyleAction.INSTANCE);
		assertEquals("1903-05-18", text("B2"));
		run(TimeStyleAction.INSTANCE);
		// A value of 0.25 is a quarter of a day, so Time style shows 6:00:00. One undo reverts
		// only that last style and leaves the date text on B2.
		assertEquals("6:00:00", text("B3"));
		undo();
		assertEquals("1903-05-18", text("B2"));
	}

	@Test
	public void formatCellsDialogChangesNumberFormatAndFont() throws Exception {
		type("B2", "2");
		select("B2");
		// The number format, style index 3, strikethrough and size 24 are all set before one OK.
		// That single change is reverted by one undo; the 24-point size also makes row 2 grow
		// above 30.
		runLater(FormatCellsAction.INSTANCE);
		final FormatCellsDialog dlg = waitWindow(FormatCellsDialog.class);
		onEdt(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				((JTextField) named(dlg, "formatCode")).setText("0.000");
				((JComboBox<String>) named(dlg, "fontStyle")).setSelectedIndex(3);
				((JCheckBox) named(dlg, "strikethrough")).setSelected(true);
				((JComboBox<String>) named(dlg, "fontSize")).setSelectedItem("24");
			}
		});
		click(dlg, "OK");
		assertEquals("2.000", text("B2"));
		assertTrue(sheet().getColumnInfo().getRowHeight(1) > 30);
		assertTrue(fmt("B2").isBold() && fmt("B2").isItalic() && fmt("B2").isStrikeout());
		undo();
		assertEquals("2", text("B2"));
	}

	@Test
	public void formatPainterCopiesOntoTheNextSelection() throws Exception {
		select("B2");
		press(BoldAction.BOLD_INSTANCE);
		final AbstractButton painter = (AbstractButton) named(frame.getStandardToolBar(), "FormatPainterButton");
		onEdt(new Runnable() {
			public void run() {
				painter.doClick();
			}
		});
		select("D5:E6");
		final CalcSheetPane grid = frame.getBookView().getSheetView();
		onEdt(new Runnable() {
			public void run() {
				// Once the painter is armed and D5:E6 is selected, a left-button release at (5, 5)
				// on the grid ends the painter's selection gesture, and the copied bold lands on
				// the target range.
				grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5,
						5, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertTrue(fmt("E6").isBold());
		undo();
		assertFalse(fmt("E6").isBold());
	}

	@Test
	public void contextAndDirectionFlags() throws Exception {
		select("B2");
		run(RightToLeftAction.INSTANCE);
		// The flags must equal exactly one direction flag each time, so choosing one direction
		// clears the other.
		assertEquals(CellFormat.FLAG_RIGHT_TO_LEFT, fmt("B2").getFlags());
		run(LeftToRightAction.LEFT_TO_RIGHT_INSTANCE);
		assertEquals(CellFormat.FLAG_LEFT_TO_RIGHT, fmt("B2").getFlags());
		run(ContextAction.INSTANCE);
		assertEquals(0, fmt("B2").getIndex());
	}
}
