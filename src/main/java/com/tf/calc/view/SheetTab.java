/*
 * Draws one tab per visible sheet, laid out left to right from x = 4, and maps mouse presses back
 * to tabs through the same layout in tabBounds. A press selects the tab's sheet through select,
 * which commits any cell edit first; a double click then opens a rename field over the active tab.
 * A rename that passes the name checks is recorded as one SnapshotEdit and posted to the view's
 * undo support. Painting draws the inactive tabs first and the active tab last, so it lies on top
 * of its neighbours.
 */
package com.tf.calc.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

import com.tf.calc.doc.CalcBook;

/**
 * The sheet tabs of a book view: one tab per sheet, the active one highlighted; a click activates a sheet,
 * a double click renames it.
 */
public class SheetTab extends JComponent {

	private static final Font FONT = new Font("Dialog", Font.PLAIN, 11);
	private static final Font ACTIVE_FONT = FONT.deriveFont(Font.BOLD);

	/** The book view that shows the tabs. */
	private final CalcBookView view;

	/** The field shown while a tab is renamed. */
	private JTextField renameField;

	/**
	 * Creates the tabs of a book view.
	 */
	public SheetTab(CalcBookView view) {
		this.view = view;
		setLayout(null);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A press anywhere in a tab's column counts, since tabAt tests only the x
				// position.
				int index = tabAt(e.getX());
				if (index < 0) {
					return;
				}
				select(index);
				if (e.getClickCount() == 2) {
					startRename();
				}
			}
		});
	}

	/** Makes a sheet the active one, committing a cell edit first. */
	public void select(int index) {
		CellEditorPanel editor = view.getCellEditor();
		editor.commitEdit();
		// If the commit leaves the editor still editing, the sheet is not switched.
		if (editor.isEditing()) {
			return;
		}
		CalcBook book = view.getBook();
		if (index != book.getActiveSheetIndex()) {
			book.setActiveSheetIndex(index);
			// A newly activated sheet always shows from its first row and column.
			view.getSheetView().scrollTo(0, 0);
			view.selectionChanged();
		}
		view.getSheetView().requestFocusInWindow();
	}

	/** Returns the index of the tab at x, or -1. */
	public int tabAt(int x) {
		CalcBook book = view.getBook();
		for (int i = 0; i < book.getSheetCount(); i++) {
			// The test uses y = 2, so only x decides the tab; hidden sheets have no area and are
			// skipped.
			if (!book.getSheet(i).isHidden() && tabBounds(i).contains(x, 2)) {
				return i;
			}
		}
		return -1;
	}

	/** Returns the bounds of a sheet's tab. */
	public Rectangle tabBounds(int index) {
		// Every tab is measured with the bold font, so a tab keeps its width whether or not it is
		// active.
		FontMetrics fm = getFontMetrics(ACTIVE_FONT);
		CalcBook book = view.getBook();
		int x = 4;
		for (int i = 0; i < index; i++) {
			// Hidden sheets add no width. For example, a visible name 30 pixels wide moves the
			// next tab from x = 4 to 4 + 30 + 20 = 54.
			x += book.getSheet(i).isHidden() ? 0 : fm.stringWidth(book.getSheet(i).getName()) + 20;
		}
		return new Rectangle(x, 0, fm.stringWidth(book.getSheet(index).getName()) + 20, getHeight() - 1);
	}

	/**
	 * Opens a field over the active tab to rename its sheet; Enter renames (undoably), Escape or leaving keeps
	 * the name.
	 */
	public void startRename() {
		final CalcBook book = view.getBook();
		final int index = book.getActiveSheetIndex();
		// Any field still open from an earlier rename is removed before the new one is added.
		if (renameField != null) {
			remove(renameField);
		}
		final JTextField field = new JTextField(book.getSheet(index).getName());
		renameField = field;
		Rectangle b = tabBounds(index);
		// The field is at least 80 pixels wide, even over a short name.
		field.setBounds(b.x + 4, 1, Math.max(b.width, 80), getHeight() - 3);
		field.setFont(FONT);
		field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String name = field.getText().trim();
				// A new name must be 1 to 31 characters after trimming, must differ from the
				// current name, and must not be used by another sheet; otherwise the field just
				// closes.
				if (name.length() > 0 && name.length() <= 31 && !name.equals(book.getSheet(index).getName())
						&& book.getSheet(name) == null) {
					// The state is taken before the rename, and end() takes it again after
					// fireChanged, so undo restores the old name.
					SnapshotEdit edit = new SnapshotEdit("Rename Sheet", book);
					book.getSheet(index).setName(name);
					book.fireChanged();
					edit.end();
					view.getUndoSupport().postEdit(edit);
				}
				endRename();
			}
		});
		field.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				endRename();
			}
		});
		field.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				endRename();
			}
		}, javax.swing.KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_FOCUSED);
		add(field);
		field.selectAll();
		field.requestFocusInWindow();
		repaint();
	}

	/** Closes the rename field. */
	private void endRename() {
		if (renameField != null) {
			remove(renameField);
			renameField = null;
			repaint();
			view.getSheetView().requestFocusInWindow();
		}
	}

	/** Paints the tabs. */
	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0;
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(getParent() == null ? Color.LIGHT_GRAY : getParent().getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.GRAY);
		g.drawLine(0, 0, getWidth(), 0);
		CalcBook book = view.getBook();
		int active = book.getActiveSheetIndex();
		for (int pass = 0; pass < 2; pass++) {
			for (int i = book.getSheetCount() - 1; i >= 0; i--) {
				// In pass 0 only inactive tabs are drawn, in pass 1 only the active one. Drawing
				// from the last index back lets tabs on the left overlap their right neighbours.
				if ((i == active) != (pass == 1) || book.getSheet(i).isHidden()) {
					continue;
				}
				Rectangle b = tabBounds(i);
				// The trapezoid is 10 pixels wider than its bounds at the top, which makes
				// neighbouring tabs overlap.
				Polygon p = new Polygon(new int[] { b.x, b.x + 5, b.x + b.width + 5, b.x + b.width + 10 },
						new int[] { 0, b.height, b.height, 0 }, 4);
				g.setColor(i == active ? Color.WHITE : new Color(0xDD, 0xE3, 0xEC));
				g.fillPolygon(p);
				Color tabColor = book.getSheet(i).getTabColor();
				if (tabColor != null) {
					g.setColor(tabColor);
					// On the active tab, the tab colour shows only as a 4-pixel strip at the
					// bottom; an inactive tab is filled with it.
					g.fillPolygon(i == active ? new Polygon(new int[] { b.x + 4, b.x + 5, b.x + b.width + 5, b.x + b.width + 6 },
							new int[] { b.height - 4, b.height, b.height, b.height - 4 }, 4) : p);
				}
				g.setColor(Color.GRAY);
				g.drawPolygon(p);
				if (i == active) {
					g.setColor(Color.WHITE);
					// The white line covers the gray top border, so the active tab joins the grid
					// above it.
					g.drawLine(b.x + 1, 0, b.x + b.width + 9, 0);
				}
				g.setFont(i == active ? ACTIVE_FONT : FONT);
				g.setColor(Color.BLACK);
				FontMetrics fm = g.getFontMetrics();
				g.drawString(book.getSheet(i).getName(), b.x + 15, (b.height + fm.getAscent()) / 2);
			}
		}
	}
}
