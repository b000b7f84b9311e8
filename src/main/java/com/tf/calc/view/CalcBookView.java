package com.tf.calc.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEditSupport;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.ui.FormulaBar;
import com.tf.cvcalc.ctrl.StateUpdater;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.ContextMenu;

/**
 * The book view: the grid of the active sheet with its scroll bars and the sheet tabs; it owns the view
 * controller, the cell editor and the undo support of the window.
 */
public class CalcBookView extends JPanel implements com.tf.cvcalc.view.BookView, com.tf.cvcalc.view.AbstractBookView,
		com.tf.calc.view.BookView, com.tf.cvcalc.view.CVBookView {

	/** The window that shows the view. */
	private final CalcBookFrame frame;

	/** The formula bar of the window. */
	private final FormulaBar formulaBar;

	/** The grid. */
	private final CalcSheetPane sheetPane;

	/** The grid area: the grid, or the split panes and bars. */
	private SplitPanes panes;

	/** The view controller. */
	private final CalcViewController controller;

	/** The cell editor. */
	private final CellEditorPanel cellEditor;

	/** The sheet tabs. */
	private final SheetTab sheetTab;

	/** The grid's context menu. */
	private final ContextMenu contextMenu = new ContextMenu();

	/** The undo support; the window's undo manager listens to it. */
	private final UndoableEditSupport undoSupport = new UndoableEditSupport(this);

	/** The vertical scroll bar (rows). */
	private final JScrollBar vScroll = new JScrollBar(JScrollBar.VERTICAL, 0, 20, 0, CalcSheet.MAX_ROWS);

	/** The horizontal scroll bar (columns). */
	private final JScrollBar hScroll = new JScrollBar(JScrollBar.HORIZONTAL, 0, 10, 0, CalcSheet.MAX_COLUMNS);

	/** The outline gutters: rows (left of the grid) and columns (above it). */
	private final com.tf.cvcalc.view.OutlineBar[] outlineBars = new com.tf.cvcalc.view.OutlineBar[2];

	/** Whether the scroll bars are being set from the grid. */
	private boolean syncing;

	/**
	 * Creates the book view of a window.
	 */
	public CalcBookView(CalcBookFrame frame, FormulaBar formulaBar) {
		super(new BorderLayout());
		this.frame = frame;
		this.formulaBar = formulaBar;
		// Changes within the grid scroll the bars, which must not scroll the grid back; see
		// syncing.
		controller = new CalcViewController(this);
		sheetPane = new CalcSheetPane(this);
		// The cell editor shares the formula bar's text area and lies inside the grid.
		cellEditor = new CellEditorPanel(this, formulaBar.getTextArea());
		sheetPane.add(cellEditor);
		sheetTab = new SheetTab(this);
		putClientProperty("SelectionManipulationImpl", controller);
		// Edits posted here go into the window's undo history; the next listener then updates the
		// actions' states.
		undoSupport.addUndoableEditListener(frame.getActiveUndoManager());
		undoSupport.addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				StateUpdater.INSTANCE.update();
			}
		});
		AdjustmentListener scroller = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Without the guard, syncScrollBars would scroll the grid from half-updated bars:
				// the vertical bar's new row with the horizontal bar's old column.
				if (!syncing) {
					sheetPane.scrollTo(vScroll.getValue(), hScroll.getValue());
				}
			}
		};
		vScroll.addAdjustmentListener(scroller);
		hScroll.addAdjustmentListener(scroller);
		vScroll.setUnitIncrement(1);
		// A starting step; syncScrollBars replaces it with the visible row count less one.
		vScroll.setBlockIncrement(20);
		JPanel bottom = new JPanel(new BorderLayout());
		sheetTab.setPreferredSize(new Dimension(420, 22));
		bottom.add(sheetTab, BorderLayout.WEST);
		bottom.add(hScroll, BorderLayout.CENTER);
		panes = new SplitPanes(this, sheetPane);
		add(panes, BorderLayout.CENTER);
		// true marks the row bar at index 0, placed west; the column bar at 1 goes north.
		outlineBars[0] = new com.tf.cvcalc.view.OutlineBar(this, true);
		outlineBars[1] = new com.tf.cvcalc.view.OutlineBar(this, false);
		add(outlineBars[0], BorderLayout.WEST);
		add(outlineBars[1], BorderLayout.NORTH);
		add(vScroll, BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
		// Every book change refreshes the whole view and the actions' states.
		frame.getBook().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				refresh();
				StateUpdater.INSTANCE.update();
			}
		});
	}

	/** Returns the window that shows the view. */
	public CalcBookFrame getFrame() {
		return frame;
	}

	/** Passes the focus to the grid, which takes the typed keys, or to the in-cell field while a cell is edited. */
	@Override
	public void requestFocus() {
		(isEditing() ? cellEditor.getTextField() : sheetPane).requestFocus();
	}

	/** Returns the content bean. */
	public CalcMainBean getOwnerBean() {
		return frame.getMainBean();
	}

	/** Returns the bean that holds the drawing state. */
	public CalcMainBean getDrawModel() {
		return frame.getMainBean();
	}

	/** Returns the book. */
	public CalcBook getBook() {
		return frame.getBook();
	}

	/** Returns the book. */
	public CalcBook getDocument() {
		return frame.getBook();
	}

	/** Returns the active sheet. */
	public CalcSheet getSheet() {
		return frame.getBook().getActiveSheet();
	}

	/** Returns the active sheet. */
	public CalcSheet getActiveSheet() {
		return frame.getBook().getActiveSheet();
	}

	/** Returns the active sheet. */
	public CalcSheet getCurrentSheet() {
		return frame.getBook().getActiveSheet();
	}

	/** Returns the grid. */
	public CalcSheetPane getSheetView() {
		return sheetPane;
	}

	/** Returns the grid. */
	public CalcSheetPane getActiveSheetView() {
		return sheetPane;
	}

	/** Returns the grid. */
	public CalcSheetPane getSheetPanel() {
		return sheetPane;
	}

	/** Returns the grid. */
	public CalcSheetPane getSheetPane() {
		return sheetPane;
	}

	/** Returns the grid. */
	public CalcSheetPane getCalcSheetPane() {
		return sheetPane;
	}

	/** Returns the grid. */
	public CalcSheetPane getGridView() {
		return sheetPane;
	}

	/** Returns the grid. */
	public CalcSheetPane getActivePane() {
		return sheetPane;
	}

	/** Returns the grid. */
	public CalcSheetPane getPagePort() {
		return sheetPane;
	}

	/** Returns the grid, which keeps the last mouse event. */
	/** Returns the grid view, which paints the active cell. */
	public CalcSheetPane getActiveCellPainter() {
		return sheetPane;
	}

	public CalcSheetPane getMouseHandler() {
		return sheetPane;
	}

	/** Returns the view controller. */
	public CalcViewController getController() {
		return controller;
	}

	/** Returns the view controller. */
	public CalcViewController getCalcViewController() {
		return controller;
	}

	/** Returns the view controller. */
	public CalcViewController getViewController() {
		return controller;
	}

	/** Returns the view controller. */
	public CalcViewController getSheetController() {
		return controller;
	}

	/** Returns the view controller. */
	public CalcViewController getSheetEditor() {
		return controller;
	}

	/** Returns the view controller. */
	public CalcViewController getEditorComponent() {
		return controller;
	}

	/** Returns the cell editor. */
	public CellEditorPanel getCellEditor() {
		return cellEditor;
	}

	/** Returns the cell editor. */
	public CellEditorPanel getActiveEditor() {
		return cellEditor;
	}

	/** Returns the cell editor. */
	public CellEditorPanel getInPlaceEditor() {
		return cellEditor;
	}

	/** Returns the formula bar. */
	public FormulaBar getInputBar() {
		return formulaBar;
	}

	/** Returns the sheet tabs. */
	public SheetTab getSheetTab() {
		return sheetTab;
	}

	/** Returns the grid's context menu. */
	public ContextMenu getContextMenu() {
		return contextMenu;
	}

	/** Returns the undo support; the window's undo manager listens to it. */
	public UndoableEditSupport getUndoSupport() {
		return undoSupport;
	}

	/** Returns the undo support; the window's undo manager listens to it. */
	public UndoableEditSupport getUndoManager() {
		return undoSupport;
	}

	/** Tells whether a cell is being edited. */
	public boolean isEditing() {
		return cellEditor.isEditing();
	}

	/** Tells whether a cell is being edited. */
	public boolean isCellEditing() {
		return cellEditor.isEditing();
	}

	/** Returns the input mode: 0 ready, 1 entering into a cell, 2 editing a cell. */
	public int getInputMode() {
		return cellEditor.getMode();
	}

	/** Tells whether the last commit of an edit was accepted. */
	public boolean isEditCommitted() {
		return cellEditor.isCommitted();
	}

	/** Tells whether no edit is open any more, so the cursor may move on. */
	public boolean isEditFinished() {
		return !cellEditor.isEditing();
	}

	/** Tells whether the edit (if there was one) has ended, so Enter moves the cursor. */
	public boolean wasEditing() {
		return !cellEditor.isEditing();
	}

	/** Tells whether the view takes typed keys (not in preview, not read-only). */
	public boolean canAcceptKeyInput() {
		return !frame.isPreviewMode() && !frame.isReadOnly();
	}

	/**
	 * Starts editing the active cell with the given text (entering mode); null keeps the cell's text.
	 */
	public void startEditing(CalcSheetView view, String text) {
		// Null keeps the cell's text in edit mode; a given text starts entering mode with it.
		cellEditor.startEditing(text == null ? CellEditorPanel.MODE_EDIT : CellEditorPanel.MODE_ENTER, text);
	}

	/**
	 * Starts editing the active cell with its current text (edit mode); a given text replaces it.
	 */
	public void startEdit(PagePort port, String text) {
		// Always edit mode, even when a text is given.
		cellEditor.startEditing(CellEditorPanel.MODE_EDIT, text);
	}

	/**
	 * Starts editing the active cell in the given editor with the cell's current text.
	 */
	public void startEditing(CellEditorPanel editor) {
		editor.startEditing(CellEditorPanel.MODE_EDIT, null);
	}

	/**
	 * Shows a changed selection: repaints, refreshes the formula and status bars and the actions' states.
	 */
	public void updateSelection(Selection oldSelection, Selection newSelection) {
		// Both selections are ignored; the view is refreshed from the sheet.
		selectionChanged();
	}

	/**
	 * Shows a changed selection: repaints, refreshes the formula and status bars and the actions' states.
	 */
	public void selectionChanged() {
		// Also runs after each sheet command, so the formula bar, status bar and font controls
		// follow the active cell.
		sheetPane.repaint();
		panes.repaint();
		formulaBar.update();
		frame.getStatusBar().update(getActiveSheet());
		com.tf.calc.view.ui.FormatControls.showActiveFont(this);
		StateUpdater.INSTANCE.update();
	}

	/**
	 * Shows a changed edit state in the status bar and updates the actions' states.
	 */
	public void editStateChanged() {
		frame.getStatusBar().setMode(cellEditor.getMode());
		StateUpdater.INSTANCE.update();
	}

	/**
	 * Shows the book again after a change: grid, tabs, formula bar, status bar and title.
	 */
	public void refresh() {
		outlineBars[0].update();
		outlineBars[1].update();
		sheetPane.refresh();
		panes.revalidate();
		panes.repaint();
		sheetTab.repaint();
		formulaBar.update();
		frame.getStatusBar().update(getActiveSheet());
		com.tf.calc.view.ui.FormatControls.showActiveFont(this);
		frame.updateTitle();
	}

	/** Returns the outline gutters: the row bar at 0, the column bar at 1. */
	public com.tf.cvcalc.view.OutlineBar[] getOutlineBars() {
		return outlineBars;
	}

	/** Returns the view controller, the owner of undo steps. */
	public CalcViewController getUndoTarget() {
		return controller;
	}

	/** Returns the view controller, the owner of undo steps. */
	public CalcViewController getUndoContext() {
		return controller;
	}

	/** Returns the view controller, the owner of undo steps. */
	public CalcViewController getEditContext() {
		return controller;
	}

	/** Inserts a new sheet before the active one and activates it, as one undoable step. */
	public void insertSheet() {
		CalcBook book = getBook();
		// The change is made between creating the step and end(), and the step is posted only
		// after end().
		SnapshotEdit edit = new SnapshotEdit("Insert Sheet", book);
		int index = book.getActiveSheetIndex();
		// The new sheet takes the active index and pushes the active one right. Example: active 2
		// gives a new sheet at 2 and the old one at 3.
		book.insertSheet(index, null);
		book.setActiveSheetIndex(index);
		edit.end();
		undoSupport.postEdit(edit);
		selectionChanged();
	}

	/** Deletes the active sheet and activates the nearest shown one, as one undoable step. */
	public void deleteActiveSheet() {
		CalcBook book = getBook();
		SnapshotEdit edit = new SnapshotEdit("Delete Sheet", book);
		int index = book.getActiveSheetIndex();
		book.removeSheet(index);
		// After removal the index may point past the end, so it is clamped to the last sheet.
		// Example: deleting index 2 of 3 sheets gives 1, then the nearest shown sheet.
		book.setActiveSheetIndex(shownSheet(Math.min(index, book.getSheetCount() - 1)));
		edit.end();
		undoSupport.postEdit(edit);
		selectionChanged();
	}

	/** Hides the active sheet and activates the nearest shown one, unless it is the last one shown. */
	public void hideSheet() {
		CalcBook book = getBook();
		int index = book.getActiveSheetIndex();
		int shown = 0;
		for (int i = 0; i < book.getSheetCount(); i++) {
			shown += book.getSheet(i).isHidden() ? 0 : 1;
		}
		// The count includes the active sheet, so fewer than two means it is the only one shown.
		if (shown < 2) {
			com.tf.cvcalc.view.MessageBox.showMessageKey("ID_MSG_SHEET_DELETE_NOT", JOptionPane.ERROR_MESSAGE);
			return;
		}
		SnapshotEdit edit = new SnapshotEdit("Hide Sheet", book);
		book.getSheet(index).setHidden(true);
		// The search starts at the now hidden sheet, so the next shown sheet to the right wins
		// over one to the left.
		book.setActiveSheetIndex(shownSheet(index));
		edit.end();
		undoSupport.postEdit(edit);
		selectionChanged();
	}

	/** Returns the first shown sheet at or after an index, else the last shown before it. */
	private int shownSheet(int index) {
		CalcBook book = getBook();
		for (int i = index; i < book.getSheetCount(); i++) {
			if (!book.getSheet(i).isHidden()) {
				return i;
			}
		}
		for (int i = index - 1; i >= 0; i--) {
			if (!book.getSheet(i).isHidden()) {
				return i;
			}
		}
		// With no shown sheet at all, the index itself is returned.
		return index;
	}

	/** Activates a sheet through its tab. */
	public void selectSheet(int index) {
		sheetTab.select(index);
	}

	/**
	 * Sets the scroll bars to the grid's first row and column and visible counts.
	 */
	void syncScrollBars(int topRow, int leftCol, int rows, int cols) {
		// Set while the bars change, so their events do not scroll the grid back.
		syncing = true;
		// Extent and step are at least 1. The page step keeps one line of overlap: 25 visible rows
		// page by 24.
		vScroll.setValues(topRow, Math.max(1, rows), 0, CalcSheet.MAX_ROWS);
		vScroll.setBlockIncrement(Math.max(1, rows - 1));
		hScroll.setValues(leftCol, Math.max(1, cols), 0, CalcSheet.MAX_COLUMNS);
		hScroll.setBlockIncrement(Math.max(1, cols - 1));
		syncing = false;
	}

	/** Returns the view controller, which applies the number styles. */
	public CalcViewController getCalcController() {
		return getController();
	}

	/** Returns the view controller, which applies the number styles. */
	public CalcViewController getCellFormatter() {
		return getController();
	}

	/** Returns the view controller, which fits rows and columns. */
	public CalcViewController getViewUpdater() {
		return getController();
	}

	/** Returns the format of the active cell. */
	public com.tf.cvcalc.base.format.CellFormat getCellFormat() {
		CalcSheet s = getActiveSheet();
		return s.getCellFormat(s.getSelection().getActiveRow(), s.getSelection().getActiveColumn());
	}

	/** The open Function Arguments dialog of this view, or null. */
	private com.tf.calc.view.dlg.FunctionArgumentDialog functionDialog;

	/** Returns the Function Arguments dialog last opened over this view, or null. */
	public com.tf.calc.view.dlg.FunctionArgumentDialog getFunctionDialog() {
		return functionDialog;
	}

	/** Keeps the Function Arguments dialog opened over this view. */
	public void setFunctionDialog(com.tf.calc.view.dlg.FunctionArgumentDialog dialog) {
		functionDialog = dialog;
	}

	/**
	 * Hands the formula being edited to the sheet view that keeps editing it; null ends the cell edit, as a
	 * function dialog takes the formula over.
	 */
	public void setEditingSheetView(SheetView view) {
		// Only null acts; a non-null view leaves the edit open.
		if (view == null && isEditing()) {
			getCellEditor().cancelEditing();
		}
	}

	/**
	 * Enters the edited formula as an array formula into the active range of the target selection (or of the
	 * source selection when no target is given).
	 */
	public void enterArrayFormula(com.tf.cvcalc.doc.CellSelection source, com.tf.cvcalc.doc.CellSelection target) {
		// The target's active range wins when a target is given.
		getCellEditor().commitArray((target != null ? target : source).getActiveRange());
	}

	/** Returns the controller, which runs the formula commands (AutoSum). */
	public CalcViewController getFormulaController() {
		return getController();
	}

	/** Returns the controller as the editor of the sheet. */
	public CalcViewController getEditor() {
		return getController();
	}

	/** Returns the book's properties map (its file path, filter, read-only and write flags). */
	public com.tf.cvcalc.doc.ValueObject getValueObject() {
		return getBook().getProperties();
	}

	/** Returns the book's properties map. */
	public com.tf.cvcalc.doc.ValueObject getFSInfo() {
		return getBook().getProperties();
	}

	/** Returns the book's properties map. */
	public com.tf.cvcalc.doc.ValueObject getProperties() {
		return getBook().getProperties();
	}

	/** Returns the book's properties map. */
	public com.tf.cvcalc.doc.ValueObject getDocumentProperties() {
		return getBook().getProperties();
	}

	/** Returns the book's properties map. */
	public com.tf.cvcalc.doc.ValueObject getOptions() {
		return getBook().getProperties();
	}

	/** Shows a grid view's sheet of a book anew (after the book was reopened or replaced) and repaints. */
	public void refresh(CalcSheetPane pane, com.tf.cvcalc.doc.Book book) {
		refresh();
		pane.repaint();
	}

	/** Opens the (modeless) Find dialog over the window. */
	public void showFindDialog() {
		new com.tf.calc.view.dlg.FindReplaceDialog(frame, false).showDialog();
	}

	/** Opens the (modeless) Replace dialog over the window. */
	public void showReplaceDialog() {
		new com.tf.calc.view.dlg.FindReplaceDialog(frame, true).showDialog();
	}

	/** Reports a failed step to the user (its message or message key); returns true, as it was handled. */
	public boolean handleException(Exception e) {
		// A null message falls back to the exception's toString.
		com.tf.calc.view.util.CalcViewUtil.showMessage(e.getMessage() != null ? e.getMessage() : e.toString(), JOptionPane.ERROR_MESSAGE);
		return true;
	}

	/** Shows the sheet after an edit of its cells: repaints and refreshes the bars and the actions' states. */
	public void updateAfterEdit() {
		selectionChanged();
	}

	/** Same as {@link #updateAfterEdit()}. */
	public void refreshView() {
		selectionChanged();
	}

	/** Same as {@link #updateAfterEdit()}. */
	public void updateView() {
		selectionChanged();
	}

	/** Tells whether a cell is being edited. */
	public boolean isCellEditing(boolean includeFormulaBar) {
		return isCellEditing();
	}

	/** Returns the view controller, which handles the view's shapes. */
	public CalcViewController getViewHandler() {
		return getController();
	}

	/** Returns the queue of grid areas to paint again. */
	public com.tf.cvcalc.view.RepaintQueue getRepaintQueue() {
		// Made on first use; the grid exists by then, as it is set in the constructor.
		if (repaintQueue == null) {
			repaintQueue = new com.tf.cvcalc.view.RepaintQueue(getSheetView());
		}
		return repaintQueue;
	}

	/** The queue of grid areas to paint again, made on first use. */
	private com.tf.cvcalc.view.RepaintQueue repaintQueue;

	/** Returns the grid area: the grid, or the split panes and bars. */
	public SplitPanes getSplitPanes() {
		return panes;
	}

	/** Returns the horizontal split bar's parts (left, right). */
	public javax.swing.JComponent[] getHorizontalSplitBars() {
		return panes.getHorizontalSplitBars();
	}

	/** Returns the vertical split bar's parts (upper, lower). */
	public javax.swing.JComponent[] getVerticalSplitBars() {
		return panes.getVerticalSplitBars();
	}

	/** Splits the window above a row: the lower panes start at it. */
	public void setSplitRow(int row) {
		panes.setSplitRow(row);
	}

	/** Splits the window left of a column: the right panes start at it. */
	public void setSplitColumn(int col) {
		panes.setSplitColumn(col);
	}

	/** Shows or hides the split bars. */
	public void setSplitLineVisible(boolean visible) {
		panes.setLinesVisible(visible);
	}

	/** Takes the main pane's new first row and column: the sheet records them and the split panes follow. */
	void paneScrolled(int topRow, int leftCol) {
		getActiveSheet().setScrollPosition(topRow, leftCol);
		// panes is set late in the constructor, after the grid, so a scroll before then only
		// records the sheet's position.
		if (panes != null) {
			panes.follow(topRow, leftCol);
		}
	}

	/** Takes a change notice (a book or property change): the view refreshes and the actions update. */
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		refresh();
		com.tf.cvcalc.ctrl.StateUpdater.INSTANCE.update();
	}

	/** Returns the active sheet. */
	public CalcSheet getTableBook() {
		return getActiveSheet();
	}

	/** Returns the book. */
	public CalcBook getSheetBook() {
		return getBook();
	}

	/** Returns the window's content bean. */
	public CalcMainBean getBean() {
		return getOwnerBean();
	}

	/** Returns the controller, which keeps the shown selection. */
	public CalcViewController getSelectionModel() {
		return getController();
	}

	/** Returns the listener of the view's change requests (shape text commits), the view controller. */
	public CalcViewController getPropertyChangeListener() {
		return getController();
	}

	/** Returns the listener of shape text commit requests, the view controller. */
	public CalcViewController getShapeTextListener() {
		return getController();
	}

	/** Returns the listener of shape edit requests, the view controller. */
	public CalcViewController getShapeEditListener() {
		return getController();
	}

	/** Tells whether the text of a shape is being edited. */
	public boolean isShapeTextEditing() {
		com.tf.drawing.handler.DrawingHandler h = getOwnerBean().getCurrentHandler();
		// Only a text edit handler with a target counts; other handlers, or one without a target,
		// give false.
		return h instanceof com.tf.drawing.handler.TextEditHandler
				&& ((com.tf.drawing.handler.TextEditHandler) h).getTextTarget() != null;
	}

	/** Returns the window's bean, which shows the shapes. */
	public CalcMainBean getDrawingView() {
		return getOwnerBean();
	}
}
