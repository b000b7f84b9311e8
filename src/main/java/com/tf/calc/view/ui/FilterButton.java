package com.tf.calc.view.ui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.tf.calc.doc.AutoFilter;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.SnapshotEdit;
import com.tf.cvcalc.doc.FilterField;

/**
 * The drop-down arrow of an AutoFilter field on the grid's header cell: it lists "(All)" and the column's
 * texts, and picking one filters the list as one undoable step; it is blue while its field filters.
 */
public class FilterButton extends DropDownButton {

	/**
	 * This is the client property of the pane that holds its arrows, giving one list per pane.
	 */
	private static final String KEY = "filterButtons";

	private final CalcSheetPane pane;
	private final FilterField field;

	/**
	 * Creates the arrow of a field on a grid.
	 */
	public FilterButton(CalcSheetPane pane, FilterField field) {
		// The action casts the event source, so it runs only on a FilterButton.
		super(new AbstractAction("\u25BE") {
			public void actionPerformed(ActionEvent e) {
				((FilterButton) e.getSource()).showValues();
			}
		});
		this.pane = pane;
		this.field = field;
		setMargin(new Insets(0, 0, 0, 0));
		// The arrow is not focusable, so clicking it leaves keyboard focus where it was.
		setFocusable(false);
		refresh();
	}

	/** Returns the field. */
	public FilterField getField() {
		return field;
	}

	/** Shows whether the field filters (blue arrow) and repaints. */
	public void refresh() {
		setForeground(field.isFiltered() ? Color.BLUE : Color.BLACK);
		super.refresh();
	}

	/** Returns the menu of the field's choices: "(All)" and each text of the column ("(Blanks)" for empty). */
	public JPopupMenu createMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(new JMenuItem(new AbstractAction("(All)") {
			public void actionPerformed(ActionEvent e) {
				choose(null);
			}
		}));
		AutoFilter filter = field.getFilter();
		// Filter values are indexed from the range's first column: column 5 in a range starting at
		// column 3 is index 2.
		int index = field.getColumn() - filter.getRange().getStartColumn();
		for (final String v : filter.getValues(index)) {
			// Only the label changes for empty text; the chosen value is still v itself.
			menu.add(new JMenuItem(new AbstractAction(v.length() == 0 ? "(Blanks)" : v) {
				public void actionPerformed(ActionEvent e) {
					Set<String> one = new TreeSet<String>();
					one.add(v);
					choose(one);
				}
			}));
		}
		return menu;
	}

	/** Shows the choices under the arrow. */
	void showValues() {
		createMenu().show(this, 0, getHeight());
	}

	/** Shows only the rows with these texts (null: all), as one undoable step. */
	public void choose(Set<String> values) {
		// The snapshot opens before the change and ends after it, so undo brings back the earlier
		// filter.
		SnapshotEdit edit = new SnapshotEdit("Filter", pane.getBook());
		field.setShownValues(values);
		edit.end();
		pane.getBookView().getUndoSupport().postEdit(edit);
		// This recolours the arrow to the field's new state.
		refresh();
	}

	/** Returns the arrow of a field on a grid, made when first asked for. */
	@SuppressWarnings("unchecked")
	public static FilterButton get(CalcSheetPane pane, FilterField field) {
		ArrayList<FilterButton> buttons = (ArrayList<FilterButton>) pane.getClientProperty(KEY);
		if (buttons == null) {
			buttons = new ArrayList<FilterButton>();
			pane.putClientProperty(KEY, buttons);
		}
		for (FilterButton b : buttons) {
			// Fields are matched by identity, so each field object gets one arrow per pane.
			if (b.field == field) {
				return b;
			}
		}
		FilterButton b = new FilterButton(pane, field);
		buttons.add(b);
		// The arrow is added to the pane as a child component, and layout later places it over the
		// header cell.
		pane.add(b);
		return b;
	}

	/**
	 * Places the arrows of the active sheet's AutoFilter at the right of its header cells, and drops the
	 * arrows of fields no longer shown.
	 */
	@SuppressWarnings("unchecked")
	public static void layout(CalcSheetPane pane) {
		AutoFilter filter = pane.getSheet().getAutoFilter();
		ArrayList<FilterButton> buttons = (ArrayList<FilterButton>) pane.getClientProperty(KEY);
		if (buttons != null) {
			// The loop runs backwards, so removing by index does not skip the next arrow.
			for (int i = buttons.size() - 1; i >= 0; i--) {
				FilterButton b = buttons.get(i);
				// Arrows belonging to another or a removed AutoFilter are taken out of both the
				// pane and the list.
				if (filter == null || b.field.getFilter() != filter) {
					pane.remove(b);
					buttons.remove(i);
				}
			}
		}
		if (filter == null) {
			return;
		}
		int row = filter.getRange().getStartRow();
		for (int i = 0; i < filter.getFieldCount(); i++) {
			FilterButton b = get(pane, filter.getField(i));
			Rectangle r = pane.getCellRect(row, b.field.getColumn());
			// The arrow is at most 16 pixels square and shrinks for short rows: a 12-pixel row
			// gives a 12-pixel arrow in the cell's bottom-right corner.
			int s = Math.min(16, r.height);
			Rectangle want = new Rectangle(r.x + r.width - s, r.y + r.height - s, s, s);
			// The arrow is hidden when its cell has no width or is scrolled under the row or
			// column headers.
			boolean visible = r.width > 0 && r.x >= CalcSheetPane.ROW_HEADER_WIDTH
					&& r.y >= CalcSheetPane.COLUMN_HEADER_HEIGHT;
			// Bounds and visibility are set only when they differ, so an unchanged layout makes no
			// component changes.
			if (!want.equals(b.getBounds())) {
				b.setBounds(want);
			}
			if (b.isVisible() != visible) {
				b.setVisible(visible);
			}
		}
	}
}
