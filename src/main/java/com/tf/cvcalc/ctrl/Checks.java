package com.tf.cvcalc.ctrl;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.edit.CalcClipboard;
import com.tf.cvcalc.view.edit.CellClipboardContents;

/**
 * The checks behind the condition singletons: each reads the active window, its sheet and its
 * selection at the moment it is asked.
 */
public final class Checks {

	/**
	 * Holds only static checks, so it is never instantiated.
	 */
	private Checks() {
	}

	private static CalcBookFrame frame() {
		// Every check re-reads the active frame, so each answer reflects the moment of the call
		// and nothing is cached.
		return CalcApplication.getInstance().getActiveFrame();
	}

	private static CalcSheet sheet() {
		CalcBookFrame f = frame();
		return f == null ? null : f.getActiveSheet();
	}

	/** Returns the selected cells, or null when shapes are selected or no document is open. */
	private static Selection cells() {
		CalcBookFrame f = frame();
		Object sel = f == null ? null : f.getSelection();
		// instanceof is false for null, so a missing frame, an empty selection and a shape
		// selection all give null.
		return sel instanceof Selection ? (Selection) sel : null;
	}

	/** Returns whether a document window is open. */
	public static boolean hasDocument() {
		return frame() != null;
	}

	/** Returns whether the document is shown in a desktop window. */
	public static boolean hasDesktopFrame() {
		CalcBookFrame f = frame();
		// A frame that exists but is not displayable counts as no desktop window.
		return f != null && f.isDisplayable();
	}

	/** Returns whether a worksheet is active. */
	public static boolean isWorksheet() {
		return sheet() != null;
	}

	/** Returns whether the document may be changed (not read-only, not in print preview). */
	public static boolean isEditable() {
		CalcBookFrame f = frame();
		return f != null && !f.isReadOnly() && !f.isPreviewMode();
	}

	/** Returns whether no cell is being edited. */
	public static boolean isNotEditing() {
		CalcBookFrame f = frame();
		// Without a frame this is false, so "not editing" also requires an open document.
		return f != null && !f.getBookView().isCellEditing();
	}

	/** Returns whether no input method is composing text in the focused text component. */
	public static boolean isNotComposing() {
		Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// Anything other than a styled text component cannot hold composed text here, so it never
		// blocks.
		if (!(c instanceof JTextComponent) || !(((JTextComponent) c).getDocument() instanceof StyledDocument)) {
			return true;
		}
		JTextComponent text = (JTextComponent) c;
		// Reads the character just before the caret, clamped at the start: caret 5 reads index 4,
		// caret 0 reads index 0.
		int pos = Math.max(0, text.getCaretPosition() - 1);
		return !((StyledDocument) text.getDocument()).getCharacterElement(pos).getAttributes()
				.isDefined(StyleConstants.ComposedTextAttribute);
	}

	/** Returns whether the document window has its editing view. */
	public static boolean hasEditor() {
		CalcBookFrame f = frame();
		return f != null && f.getBookView() != null;
	}

	/** Returns whether a document is open and no modal dialog is showing. */
	public static boolean isIdle() {
		if (!hasDocument()) {
			return false;
		}
		// getWindows lists every window of the application, so a visible modal dialog owned by any
		// window blocks.
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i] instanceof Dialog && windows[i].isVisible() && ((Dialog) windows[i]).isModal()) {
				return false;
			}
		}
		return true;
	}

	/** Returns whether the book view owns the window's focus (or nothing in it has focus yet). */
	public static boolean hasViewFocus() {
		CalcBookFrame f = frame();
		if (f == null) {
			return false;
		}
		Component c = f.getMostRecentFocusOwner();
		// A frame that has never had a focused component counts as the view having focus.
		return c == null || SwingUtilities.isDescendingFrom(c, f.getBookView());
	}

	/** Returns whether the window is in normal view, not print preview. */
	public static boolean isNormalView() {
		CalcBookFrame f = frame();
		return f != null && !f.isPreviewMode();
	}

	/** Returns whether the sheet is unprotected or every selected cell is unlocked. */
	public static boolean isUnprotected() {
		CalcSheet s = sheet();
		if (s == null) {
			return false;
		}
		Selection sel = cells();
		// && binds before ||: an unprotected sheet passes outright, while a protected one needs a
		// cell selection whose ranges are all editable.
		return !s.isProtected() || sel != null && s.getProtection().isEditable(sel.getRanges());
	}

	/** Returns whether the active sheet is protected. */
	public static boolean isProtected() {
		CalcSheet s = sheet();
		return s != null && s.isProtected();
	}

	/** Returns whether shapes and comments of the sheet may be changed. */
	public static boolean areObjectsEditable() {
		return isWorksheet() && ProtectionManager.INSTANCE.isObjectEditingAllowed();
	}

	/** Returns whether a formula or value can be entered in the active cell. */
	public static boolean isActiveCellEditable() {
		CalcSheet s = sheet();
		Selection sel = cells();
		// Only the active cell's protection is consulted, not the rest of the selection.
		return s != null && sel != null && isEditable()
				&& s.getProtection().isEditable(sel.getActiveRow(), sel.getActiveColumn());
	}

	/** Returns whether the book is not blocked by sharing. */
	public static boolean isNotShared() {
		return hasDocument() && !ProtectionManager.INSTANCE.isInputBlocked();
	}

	/** Returns whether a single worksheet is edited; the book has no sheet groups, so one always is. */
	public static boolean isNotGrouped() {
		return isWorksheet();
	}

	/** Returns whether cells are selected, not shapes or a chart. */
	public static boolean isCellSelection() {
		return cells() != null;
	}

	/** Returns whether at least one cell is selected. */
	public static boolean hasCells() {
		Selection sel = cells();
		return sel != null && sel.getRangeCount() > 0;
	}

	/** Returns whether more than one cell is selected (a merged area counts as one). */
	public static boolean hasMultipleCells() {
		Selection sel = cells();
		// The sheet is passed so that merged areas can be counted as single cells.
		return sel != null && sel.isMultiCell(sheet());
	}

	/** Returns whether exactly one range of cells is selected. */
	public static boolean isOneRange() {
		Selection sel = cells();
		return sel != null && sel.getRangeCount() == 1;
	}

	/** Returns whether the cell selection can be taken as rows (it is not whole columns). */
	public static boolean rowsApply() {
		Selection sel = cells();
		return sel != null && !sel.isColumnSelection();
	}

	/** Returns whether the cell selection can be taken as columns (it is not whole rows). */
	public static boolean columnsApply() {
		Selection sel = cells();
		return sel != null && !sel.isRowSelection();
	}

	/** Returns whether cells are selected and not the whole sheet. */
	public static boolean isNotWholeSheet() {
		Selection sel = cells();
		return sel != null && !sel.isWholeSheet();
	}

	/** Returns whether every selected range lies within the sheet limits. */
	public static boolean isWithinLimits() {
		Selection sel = cells();
		if (sel == null) {
			return false;
		}
		CellRange[] ranges = sel.getRanges();
		for (int i = 0; i < ranges.length; i++) {
			if (ranges[i].getStartRow() < 0 || ranges[i].getStartColumn() < 0
					|| ranges[i].getEndRow() >= CalcSheet.MAX_ROWS || ranges[i].getEndColumn() >= CalcSheet.MAX_COLUMNS) {
				return false;
			}
		}
		return true;
	}

	/** Returns whether the selection (cells or shapes) of an editable document can take formats. */
	public static boolean isFormattable() {
		// isEditable is false without a frame, so the second frame() call is reached only after a
		// frame was found.
		return isEditable() && frame().getSelection() != null;
	}

	/** Returns whether cells can be inserted, deleted or filled at the selection. */
	public static boolean canInsert() {
		return isEditable() && isNotWholeSheet();
	}

	/** Returns whether the selected range has at least two rows or two columns. */
	public static boolean hasTwoRowsOrColumns() {
		Selection sel = cells();
		if (sel == null) {
			return false;
		}
		CellRange r = sel.getActiveRange();
		// Only the active range is measured: a 1x5 range passes and a 1x1 range fails.
		return r.getRowCount() >= 2 || r.getColumnCount() >= 2;
	}

	/** Returns whether the selected cells of an editable document can be sorted. */
	public static boolean canSort() {
		return isEditable() && isCellSelection();
	}

	/** Returns whether one range is selected and it cuts no merged cell. */
	public static boolean isSortable() {
		Selection sel = cells();
		// A null result means that no merged cell is partly inside the range.
		return sel != null && sel.getRangeCount() == 1 && sheet().getMergeManager().findPartialMerge(sel) == null;
	}

	/** Returns whether the selection can be put on the clipboard: one range of cells, or shapes. */
	public static boolean canCopy() {
		CalcBookFrame f = frame();
		if (f == null || f.getSelection() == null) {
			return false;
		}
		Selection sel = cells();
		// A shape selection is non-null but not cells, so it always passes; cells need exactly one
		// range.
		return sel == null || sel.getRangeCount() == 1;
	}

	/** Returns whether the active document has an edit to undo. */
	public static boolean canUndo() {
		CalcBookFrame f = frame();
		return f != null && f.getActiveUndoManager().canUndo();
	}

	/** Returns whether the active document has an edit to redo. */
	public static boolean canRedo() {
		CalcBookFrame f = frame();
		return f != null && f.getActiveUndoManager().canRedo();
	}

	/** Returns whether the mail command (setting {@code tf.mail}) is an existing program. */
	public static boolean hasMailClient() {
		// Without the tf.mail property, xdg-email is looked for.
		String command = System.getProperty("tf.mail", "xdg-email");
		// The command is tried as given first, so an absolute path or a path relative to the
		// working directory works.
		if (new File(command).canExecute()) {
			return true;
		}
		// A missing PATH gives no directories to search, leaving only the direct check above.
		String[] dirs = System.getenv("PATH") == null ? new String[0] : System.getenv("PATH").split(File.pathSeparator);
		for (int i = 0; i < dirs.length; i++) {
			if (new File(dirs[i], command).canExecute()) {
				return true;
			}
		}
		return false;
	}

	/** Returns whether the program may use the file system (it runs as a desktop program). */
	public static boolean hasFileAccess() {
		return new File(System.getProperty("user.home")).canRead();
	}

	/** Returns whether the sheet has an outline. */
	public static boolean hasOutline() {
		CalcSheet s = sheet();
		// The outline is queried with both flag values; either one having an outline is enough.
		return s != null && (s.getOutline().hasOutline(true) || s.getOutline().hasOutline(false));
	}


	/** Returns whether the book has hidden sheets. */
	public static boolean hasHiddenSheets() {
		CalcBookFrame f = frame();
		// The f != null test in the loop condition makes a missing frame return false.
		for (int i = 0; f != null && i < f.getBook().getSheetCount(); i++) {
			if (f.getBook().getSheet(i).isHidden()) {
				return true;
			}
		}
		return false;
	}


	/** Returns whether the clipboard holds cells or shapes. */
	public static boolean hasClipboardContents() {
		return hasDocument() && CalcClipboard.INSTANCE.getContents() != null;
	}


	/** Returns whether the clipboard holds cells. */
	public static boolean clipboardHoldsCells() {
		return hasDocument() && CalcClipboard.INSTANCE.getContents() instanceof CellClipboardContents;
	}


	/** Returns whether copied cells on the clipboard, if any, can be inserted at the selection (one range). */
	public static boolean canInsertClipboardCells() {
		Selection sel = cells();
		// When the clipboard holds no cells, any cell selection passes; copied cells need a single
		// target range.
		return sel != null && (!clipboardHoldsCells() || sel.getRangeCount() == 1);
	}

	/** Returns whether the active cell has a comment. */
	public static boolean hasComment() {
		Selection sel = cells();
		return sel != null && sheet().getCommentManager().getComment(sel.getActiveRow(), sel.getActiveColumn()) != null;
	}

	/** Returns whether cells or a single shape are selected to take a hyperlink. */
	public static boolean canTakeHyperlink() {
		CalcBookFrame f = frame();
		Object sel = f == null ? null : f.getSelection();
		// && binds before ||, so cells always qualify, while shapes qualify only when exactly one
		// is selected.
		return sel instanceof Selection || sel instanceof com.tf.drawing.IShapeList && ((com.tf.drawing.IShapeList) sel).size() == 1;
	}

	/** Returns whether the active cell has a hyperlink. */
	public static boolean hasHyperlink() {
		Selection sel = cells();
		return sel != null && sheet().getHyperlinkTable().getHyperlink(sel.getActiveRow(), sel.getActiveColumn()) != null;
	}

	/** Returns whether the selected cells hold hyperlinks. */
	public static boolean hasSelectedHyperlinks() {
		Selection sel = cells();
		return sel != null && !sheet().getHyperlinkTable().findHyperlinks(sel).isEmpty();
	}

	/** Returns whether no rows of the active sheet are hidden by a filter. */
	public static boolean isNotFiltered() {
		CalcSheet s = sheet();
		if (s == null) {
			return false;
		}
		com.tf.calc.doc.CalcFilter filter = s.getAutoFilter();
		// A sheet without an auto filter skips the loop and counts as not filtered.
		for (int i = 0; filter != null && i < filter.getFieldCount(); i++) {
			if (filter.getField(i).isFiltered()) {
				return false;
			}
		}
		return true;
	}
}
