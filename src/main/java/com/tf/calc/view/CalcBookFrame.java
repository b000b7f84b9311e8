package com.tf.calc.view;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.undo.UndoManager;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.ui.CalcStatusBar;
import com.tf.common.control.TFToolBar;
import com.tf.cvcalc.ctrl.StateUpdater;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.ValueObject;

/**
 * The document window: menu bar, the standard and formatting toolbars, the content bean (formula bar and
 * book view) and the status bar, for one book.
 */
public class CalcBookFrame extends JFrame implements com.tf.cvcalc.view.DocumentView, com.tf.cvcalc.view.CalcView,
		com.tf.cvcalc.view.CalcFrame, com.tf.cvcalc.view.CVFileEditor, com.tf.cvcalc.view.FrameView,
		com.tf.cvcalc.view.SheetView, CalcSheetView, SheetView, CalcFileEditor, CalcDocumentView, CalcView,
		SheetFrame, com.tf.cvcalc.view.CalcBase, CalcFrameView, StandardCalcBook, CalcBookWindow, SpreadFrame, CalcFrame, CalcPane, CalcSheetContainer, com.tf.cvcalc.view.SheetContainer,
		com.tf.common.api.Openable, com.tf.cvcalc.view.DocumentFrame, com.tf.cvcalc.view.BookWindow, com.tf.cvcalc.view.BookContainer,
		com.tf.cvcalc.view.DocumentContentView, CalcAppView {

	/** The number given to the next new book's name. */
	private static int nextBookNumber = 1;

	/** The application that holds the window. */
	private final CalcApplication application;

	/** The book shown. */
	private final CalcBook book;

	/** The name of the book, shown in the title. */
	private String bookName;

	/** The undo history of the window. */
	private final UndoManager undoManager = new UndoManager() {
		// The update follows super.undo(), so the actions see the new history. When undo throws,
		// as UndoManager does with nothing to undo, no update runs.
		public void undo() {
			super.undo();
			StateUpdater.INSTANCE.update();
		}

		public void redo() {
			super.redo();
			StateUpdater.INSTANCE.update();
		}
	};

	/** The content: formula bar and book view. */
	private final CalcMainBean mainBean;

	/** The standard toolbar. */
	private final TFToolBar standardToolBar;

	/** The formatting toolbar. */
	private final TFToolBar formattingToolBar;

	/** The status bar. */
	private final CalcStatusBar statusBar;

	/** Whether the window shows the print preview. */
	private boolean previewMode;

	/**
	 * Creates the window of a book for the application.
	 */
	public CalcBookFrame(CalcApplication application, CalcBook book) {
		this.application = application;
		this.book = book;
		// The counter is shared by all windows and advances even for a book with a path, which is
		// renamed below, so new-book numbers can skip.
		this.bookName = "Book" + nextBookNumber++;
		// The bean gets this window before the status bar and toolbars are set, so it must not use
		// them while it is built.
		mainBean = new CalcMainBean(this);
		statusBar = new CalcStatusBar();
		setJMenuBar(MenuBuilder.createMenuBar());
		standardToolBar = MenuBuilder.createToolBar("Standard");
		formattingToolBar = MenuBuilder.createToolBar("Formatting");
		JPanel bars = new JPanel();
		bars.setLayout(new BoxLayout(bars, BoxLayout.Y_AXIS));
		// In a vertical BoxLayout mixed X alignments shift bars sideways; every bar here and in
		// addToolBar is given 0 so all stay left-aligned.
		standardToolBar.setAlignmentX(0f);
		formattingToolBar.setAlignmentX(0f);
		bars.add(standardToolBar);
		bars.add(formattingToolBar);
		bars.add(com.tf.drawing.DrawingToolBar.create(mainBean));
		JPanel content = new JPanel(new BorderLayout());
		content.add(bars, BorderLayout.NORTH);
		content.add(mainBean, BorderLayout.CENTER);
		content.add(statusBar, BorderLayout.SOUTH);
		setContentPane(content);
		MenuBuilder.installKeys(mainBean.getBookView());
		// Closing is left to windowClosing, which closes through the application only after
		// askToSave allows it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				CalcBookFrame.this.application.setActiveFrame(CalcBookFrame.this);
			}

			public void windowClosing(WindowEvent e) {
				if (askToSave()) {
					CalcBookFrame.this.application.closeWindow(CalcBookFrame.this);
				}
			}
		});
		ValueObject properties = book.getProperties();
		// After this the book always has a path property: a new book stores its name there, and a
		// saved book's name becomes the path's last element.
		if (properties.getString("String Path", null) == null) {
			properties.put("String Path", bookName);
			properties.put("boolean ASync", Boolean.FALSE);
		} else {
			// Example: a path ending in "Sales.xls" gives the name "Sales.xls".
			bookName = new java.io.File(properties.getString("String Path", null)).getName();
		}
		RecentFiles.install(getJMenuBar());
		// Runs after the name is final, as the title shows it.
		updateTitle();
		setSize(960, 680);
		mainBean.getBookView().refresh();
		com.tf.calc.view.util.MenuUtils.resetMenus(this);
	}

	/** Returns the application that holds the window. */
	public CalcApplication getApplication() {
		return application;
	}

	/** Returns the id of the application the window belongs to. */
	public Object getApplicationID() {
		return "calc";
	}

	/** Returns the book shown. */
	public CalcBook getBook() {
		return book;
	}

	/** Returns the name of the book (its file name once saved). */
	public String getBookName() {
		return bookName;
	}

	/** Sets the name of the book and shows it in the title. */
	public void setBookName(String name) {
		bookName = name;
		updateTitle();
	}

	/** Shows the book's name and modified state in the title. */
	public void updateTitle() {
		// Example: an unsaved Book1 shows "*Book1 - Calc".
		setTitle((book.isModified() ? "*" : "") + bookName + " - Calc");
	}

	/** Returns the content bean. */
	public CalcMainBean getMainBean() {
		return mainBean;
	}

	/** Returns the book view. */
	public CalcBookView getBookView() {
		return mainBean.getBookView();
	}

	/** Returns the book view that owns the grid. */
	public CalcBookView getOwnerView() {
		return mainBean.getBookView();
	}

	/** Returns the grid view of the active sheet. */
	public CalcSheetPane getSheetPanel() {
		return getBookView().getSheetView();
	}

	/** Returns the cell editor. */
	public CellEditorPanel getCellEditor() {
		return getBookView().getCellEditor();
	}

	/** Returns the active sheet. */
	public CalcSheet getSheet() {
		return book.getActiveSheet();
	}

	/** Returns the active sheet. */
	public CalcSheet getActiveSheet() {
		return book.getActiveSheet();
	}

	/** Returns the active sheet. */
	public CalcSheet getCurrentSheet() {
		return book.getActiveSheet();
	}

	/** Returns the active sheet. */
	public CalcSheet getDocument() {
		return getActiveSheet();
	}

	/** Returns the active sheet. */
	public CalcSheet getCalcSheet() {
		return book.getActiveSheet();
	}

	/** Returns what is selected: the selected shape (a chart is one), the selected shapes, or else the cell selection. */
	public Object getSelection() {
		// A single selected shape comes back on its own, several as the collection; only with none
		// selected is the cell selection returned.
		com.tf.drawing.ShapeCollection shapes = book.getActiveSheet().getShapeList().getSelection();
		if (shapes.size() > 0) {
			return shapes.size() == 1 ? shapes.getShape(0) : shapes;
		}
		return book.getActiveSheet().getSelection();
	}

	/** Returns the input mode: 0 ready, 1 entering into a cell, 2 editing a cell. */
	public int getInputMode() {
		return getBookView().getInputMode();
	}

	/** Returns the undo history of the window. */
	public UndoManager getActiveUndoManager() {
		return undoManager;
	}

	/** Adds a toolbar under the others (the picture toolbar). */
	public void addToolBar(javax.swing.JToolBar bar) {
		bar.setAlignmentX(0f);
		((javax.swing.JComponent) standardToolBar.getParent()).add(bar);
		getContentPane().validate();
	}

	/** Returns the standard toolbar. */
	public TFToolBar getStandardToolBar() {
		return standardToolBar;
	}

	/** Returns the formatting toolbar. */
	public TFToolBar getFormattingToolBar() {
		return formattingToolBar;
	}

	/** Returns the status bar. */
	public CalcStatusBar getStatusBar() {
		return statusBar;
	}

	/** Tells whether the window shows the print preview. */
	public boolean isPreviewMode() {
		return previewMode;
	}

	/** Sets whether the window shows the print preview. */
	public void setPreviewMode(boolean preview) {
		previewMode = preview;
		PrintPreviewPane.show(this, preview);
		// Focus goes back to the grid only when the preview closes.
		if (!preview) {
			getBookView().requestFocus();
		}
		com.tf.calc.view.util.MenuUtils.resetMenus(this);
		StateUpdater.INSTANCE.update();
	}

	/** Tells whether the book may not be changed. */
	public boolean isReadOnly() {
		return book.isReadOnly();
	}

	/** Sets whether the book may not be changed. */
	public void setReadOnly(boolean readOnly) {
		book.setReadOnly(readOnly);
		StateUpdater.INSTANCE.update();
	}

	/**
	 * Takes a change notice from an action: the views are refreshed and the actions' states updated; a
	 * "beforeBookClose" notice first asks whether to save, and is cancelled unless the book may close.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The cast needs every "beforeBookClose" event to be cancelable. Views are refreshed even
		// when the close is cancelled.
		if ("beforeBookClose".equals(evt.getPropertyName()) && !askToSave()) {
			((com.tf.cvcalc.view.CancelablePropertyChangeEvent) evt).cancel();
		}
		getBookView().refresh();
		StateUpdater.INSTANCE.update();
	}

	/** Asks whether to save a changed book before it closes, and tells whether it may close (No, or Yes and saved). */
	private boolean askToSave() {
		// An unchanged book closes without asking.
		if (!book.isModified()) {
			return true;
		}
		// Made active first, as the save below is given no event and no window.
		application.setActiveFrame(this);
		int answer = com.tf.cvcalc.view.MessageBox.confirm(com.tf.cvcalc.base.util.MessageFormatter.format(
				com.tf.calc.doc.CalcResources.getString("ID_MSG_SAVE_CHANGES"), bookName),
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		if (answer == JOptionPane.YES_OPTION) {
			book.getProperties().put("boolean ASync", Boolean.FALSE);
			com.tf.calc.view.action.SaveFileAction.INSTANCE.actionPerformed(null);
			// Yes closes only if the save cleared the modified flag; a cancelled or failed save
			// keeps the window.
			return !book.isModified();
		}
		// Cancel, or any answer but Yes or No, keeps the book open.
		return answer == JOptionPane.NO_OPTION;
	}

	/** Opens a book read from a file in a new window. */
	public void showBook(com.tf.cvcalc.doc.BookDocument doc) {
		CalcOpenTask.show(doc);
	}

	/** Makes the selected range of the active sheet its print area (undoable). */
	public void setPrintArea() {
		PageSetupEdits.setPrintArea(this);
	}

	/** Clears the print area of the active sheet (undoable). */
	public void clearPrintArea() {
		PageSetupEdits.clearPrintArea(this);
	}

	/** Adds a decimal place to the selected cells' number formats, as one undoable step. */
	public void increaseDecimal() {
		getSheetPanel().increaseDecimal();
	}

	/** Removes a decimal place from the selected cells' number formats, as one undoable step. */
	public void decreaseDecimal() {
		getSheetPanel().decreaseDecimal();
	}

	/** Returns a tool of the window by name: "autofill" gives the fill's custom lists. */
	public com.tf.calc.ctrl.edit.AutoFill getTool(String name) {
		// Any other name gives null.
		return "autofill".equals(name) ? com.tf.calc.ctrl.edit.AutoFill.INSTANCE : null;
	}

	/** Same as getTool: "autofill" gives the fill's custom lists. */
	public com.tf.calc.ctrl.edit.AutoFill getAction(String name) {
		return getTool(name);
	}

	/** Asks the user the question of a confirmation and tells whether the answer was no. */
	public boolean isRejected(com.tf.calc.doc.exception.ConfirmException e) {
		// Only Yes counts as accepted; No or a closed dialog is a rejection.
		return com.tf.calc.view.util.CalcViewUtil.showConfirmDialog(e.getMessage(),
				javax.swing.JOptionPane.YES_NO_OPTION) != javax.swing.JOptionPane.YES_OPTION;
	}

	/** Shows a changed selection of the active sheet. */
	public void updateSelection(com.tf.cvcalc.doc.Selection selection) {
		getBookView().selectionChanged();
	}

	/** Tells whether the window opens documents itself: the desktop window does. */
	public boolean canOpen() {
		return true;
	}

	/** Returns the focused text component of the window (a cell or formula being edited), or null. */
	public javax.swing.text.JTextComponent getActiveTextComponent() {
		java.awt.Component c = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// Null unless the focus owner is a text component inside this window and a cell edit is
		// open.
		return c instanceof javax.swing.text.JTextComponent && javax.swing.SwingUtilities.isDescendingFrom(c, this)
				&& getBookView().isEditing() ? (javax.swing.text.JTextComponent) c : null;
	}

	/** Creates an undo step of the active sheet's selected cells, under the name the Undo menu shows. */
	public com.tf.calc.view.undo.CellUndoEdit createUndoEdit(String name) {
		CalcSheet s = getActiveSheet();
		// The step keeps a clone, not the live selection object.
		return new com.tf.calc.view.undo.CellUndoEdit(name, getBookView(), s,
				(com.tf.cvcalc.doc.Selection) s.getSelection().clone());
	}

	/** Creates a format undo step of the active sheet's selected cells, under the name the Undo menu shows. */
	public com.tf.calc.view.undo.FormatEdit createFormatEdit(String name) {
		CalcSheet s = getActiveSheet();
		return new com.tf.calc.view.undo.FormatEdit(name, getBookView(), s,
				(com.tf.cvcalc.doc.Selection) s.getSelection().clone());
	}

	/** Returns the active sheet. */
	public CalcSheet getSheetDocument() {
		return getActiveSheet();
	}

	/** Returns the view of a shape of the active sheet (the grid's). */
	public com.tf.drawing.ShapeView getShapeView(com.tf.drawing.DrawingShape shape) {
		return getBookView().getSheetView().getShapeView(shape);
	}

	/** Returns the bounds of a range anchor in the grid's coordinates. */
	public java.awt.Rectangle getBounds(com.tf.cvcalc.doc.SheetRangeAnchor anchor) {
		return getBookView().getSheetView().getBounds(anchor);
	}

	/** Converts bounds in the grid's coordinates into sheet pixels. */
	public java.awt.Rectangle toAnchorBounds(java.awt.Rectangle bounds) {
		return getBookView().getSheetView().toAnchorBounds(bounds);
	}

	/** Creates the anchor of bounds in sheet pixels on the active sheet. */
	public com.tf.drawing.AnchorObject createAnchor(java.awt.Rectangle sheetBounds) {
		return getBookView().getSheetView().createAnchor(sheetBounds);
	}

	/** Releases the window's native resources (it is shown again by setVisible), so its decoration can change. */
	public void releaseDisplay() {
		dispose();
	}

	/** Returns the window itself, the container of its views. */
	public CalcBookFrame getContainer() {
		return this;
	}

	/** Returns the window itself, the base of its views. */
	public CalcBookFrame getCalcBase() {
		return this;
	}
}
