package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcStrings;
import com.tf.calc.doc.exception.CalcException;
import com.tf.calc.view.CalcPane;
import com.tf.calc.view.SelectionStateUpdater;
import com.tf.calc.view.dlg.InsertDialog;
import com.tf.calc.view.edit.CellInsertEdit;
import com.tf.calc.view.edit.PasteData;
import com.tf.calc.view.ui.CalcController;
import com.tf.calc.view.ui.ClipboardController;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.EditController;
import com.tf.cvcalc.ctrl.InsertController;
import com.tf.cvcalc.ctrl.ModifiableController;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.CalcBase;
import com.tf.cvcalc.view.CalcBaseRegistry;
import com.tf.cvcalc.view.edit.CalcClipboard;
import com.tf.cvcalc.view.edit.CellClipboardContents;
import com.tf.cvcalc.view.edit.ClipboardContents;
import com.tf.cvcalc.view.ui.CellSelectionController;
import com.tf.cvcalc.view.ui.ProtectController;
import com.tf.cvcalc.view.ui.RangeSelectionController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.ViewController;
import com.tf.cvcalc.view.ui.WindowController;

/**
 * "Insert/Cells" action.
 */
public class InsertCellsAction extends SpreadsheetAction {
	
	/** A key for this action */
	public static final String INSERT_CELLS_KEY = "insert/cells";

	/** A shared instance of this class. */
	public static final InsertCellsAction INSTANCE = new InsertCellsAction(
			new ActionController[] { EditController.INSTANCE, ViewController.INSTANCE, InsertController.INSTANCE, SheetController.INSTANCE,
					SelectionController.INSTANCE, WindowController.INSTANCE,
					CalcController.INSTANCE,
					CellSelectionController.INSTANCE, RangeSelectionController.INSTANCE,
					ModifiableController.INSTANCE, ClipboardController.INSTANCE});

	/**
	 * Constructs this action.
	 * @param controllers  the sets of controllers that this action handles.
	 */
	protected InsertCellsAction(ActionController[] controllers) {
		super(INSERT_CELLS_KEY, controllers);
	}
	
	/** Whether this action currently invokes a dialog. */
	private boolean dialogShown;
	

	/**
	 * {@inheritDoc} 
	 * <li> If the clipboard holds a single copied or cut range, insert it
	 * <li> If the paste is invalid, show a warning dialog
	 * <li> Otherwise run the matching insert action or show a dialog
	 */
	public void actionPerformed(ActionEvent e) {
		// get calc base
		CalcBase calcBase = CalcBaseRegistry.getActive();
		if(calcBase == null) {
			return;
		}
		
		// if the clipboard holds copied or cut cells, insert them
		ClipboardContents contents = CalcClipboard.INSTANCE.getContents();
		if(contents instanceof CellClipboardContents) {
			PasteData paste = ((CellClipboardContents) contents).getData();
			
			// multiple selection check
			if(paste.getRanges().length == 1) {
				
				// Only a single copied or cut range reaches this block; a clipboard holding
				// several ranges falls through to the selection-based insert below.
				CellRange src = paste.getRanges()[0];
				CellSelection selection = calcBase.getBookView().getSheet().getSelection();
				// Inserting into a multi-range selection is refused before any edit is built, so
				// the document is left unchanged.
				if(selection.getRangeCount() > 1) {
					CalcViewUtil.showMessage("ID_MSG_SELECTION_CUT_FAILED", JOptionPane.WARNING_MESSAGE);
					return;
				}
				CellRange dst = selection.getActiveRange();
				
				// cut from the same sheet
				if(paste.getMode() == 1 && paste.getSheet() == calcBase.getBookView().getSheet()) {
						
						// Pasting a cut range onto its own top-left corner would move it onto
						// itself, so it is rejected.
						if(src.getFirstRow() == dst.getFirstRow() && src.getFirstCol() == dst.getFirstCol()) {
							CalcViewUtil.showMessage("ID_MSG_SELECTION_NOT_VALID", JOptionPane.WARNING_MESSAGE);
							return;
						}
					
					if(paste.getPasteType() == 8) {
						// adjust the pasted range to the selection
						adjustPasteRange(selection, src);
						
						// insert mode: 0 when neither span matches
						int insertModeNum = determineInsertMode(src, dst);
						if(insertModeNum > 0) {
							CellInsertEdit insertEdit = new CellInsertEdit(calcBase, paste);
							try {
								boolean isSucceed = false;
								if(insertModeNum == 1) {
									isSucceed = insertEdit.insertVertical(selection);
								} else {
									isSucceed = insertEdit.insertHorizontal(selection);
								}
								if(isSucceed) {
									CalcPropertyChangeEvent event = new CalcPropertyChangeEvent(this, "insertDelete", null, null);
									// Only mode 0 marks the event as coming from a paste; inside
									// this cut branch the mode is 1, so the mark is not set here.
									if(paste.getMode() == 0) {
										event.setPropagationId("fromPaste");
									}
									calcBase.propertyChange(event);
								}
							} catch (CalcException ex) {
								ex.printStackTrace();
							}
							// Repaint runs whether or not the insert succeeded or threw, and the
							// return skips the dialog and the generic insert below.
							calcBase.getBookView().repaint();
							return;
						}
					}
				}
				
				// Reached by a copy, a cut from another sheet, or a same-sheet cut with no
				// matching span; paste type 8 always goes through the dialog.
				if(paste.getPasteType() == 8) {
					// adjust the pasted range to the selection
					adjustPasteRange(selection, src);
					
					// show the insert dialog
					JDialog dialog = new InsertDialog(
							(CalcPane) calcBase, true, InsertDialog.TYPE_PASTE, paste);
		            dialog.pack();
		            dialog.setLocationRelativeTo((Component) calcBase); 
		            calcBase.getBookView().repaint();
					dialog.setVisible(true);
					return;
				} else {
					// Paste types 1, 3 and 5 need the selection anchored at row 0 and column 0,
					// column 0 only, or row 0 only; other types are not checked.
					boolean mismatchError = false;
					if(paste.getPasteType() == 1) {
						if(dst.getFirstRow() != 0 || dst.getFirstCol() != 0) {
							mismatchError = true;
						}
					} else if(paste.getPasteType() == 3) {
						if(dst.getFirstCol() != 0) {
							mismatchError = true;
						}
					} else if (paste.getPasteType() == 5) {
						if (dst.getFirstRow() != 0) {
							mismatchError = true;
						}
					}
					
					if(mismatchError) {
						CalcViewUtil.showMessage("ID_MSG_CANNOT_PASTE_ON_INVALID_SELECTION", JOptionPane.WARNING_MESSAGE);
						return;
					}
				}

				// adjustPasteRange is called here only for types other than 8, since type 8
				// returned above after its own call.
				adjustPasteRange(selection, src);
					
				try {
					CellInsertEdit insert = new CellInsertEdit(calcBase, paste);
					int pasteType = paste.getPasteType();
					
					// Types 1 and 3 insert whole lines, every other type inserts cells.
					if(pasteType == 1 
							|| pasteType == 3) {
						insert.insertLines(selection);
					} else {
						insert.insertCells(selection);
					}
					CalcPropertyChangeEvent event = new CalcPropertyChangeEvent(this, "insertDelete", null, null);
					if(paste.getMode() == 0) {
						event.setPropagationId("fromPaste");
					}
					calcBase.propertyChange(event);
				} catch (CalcException ex) {
					CalcViewUtil.showMessage(ex.getMessage(), JOptionPane.WARNING_MESSAGE);
				}
				
				// refresh the active cell painting
				calcBase.getBookView().getActiveCellPainter().refresh();
				
				return;
			}
		} 
		
		
		// With no usable cell clipboard, a whole-sheet, whole-column or whole-row selection goes
		// to the matching action and anything else opens the plain insert dialog.
		CellSelection selection = calcBase.getBookView().getSheet().getSelection();
		if(selection.isWholeSheet()) {
			InsertAllAction.INSTANCE.actionPerformed(e);
		} else if(selection.isWholeColumns()) {
			InsertColumnsAction.INSERT_COLUMNS_ACTION.actionPerformed(e);
		} else if (selection.isWholeRows()) {
			InsertRowAction.INSTANCE.actionPerformed(e);
		} else {
			JDialog dialog = new InsertDialog(
					(CalcPane) calcBase, true, InsertDialog.TYPE_INSERT);
	        dialog.pack();
	        dialog.setLocationRelativeTo((Component) calcBase); 
	        calcBase.getBookView().repaint();
			dialog.setVisible(true);
		}
	}
	
	/**
	 * get a insert mode
	 * @param src the range that be pasted
	 * @param dst the range to paste
	 * @return 1 if the row spans match, 2 if the column spans match, otherwise 0
	 */
	private int determineInsertMode(CellRange src, CellRange dst) {
		// Returns 0 when neither span matches, and the caller then falls back to the dialog.
		if(src.getRowSpan().matches(dst.getRowSpan())) {
			return 1;
		} else if(src.getColSpan().matches(dst.getColSpan())) {
			return 2;
		}
		return 0;
	}
	
	/**
	 * @return icon resource path
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * @return the description 
	 */
	protected String getDescription() {
		return CalcStrings.getString("ID_DESC_INSERT_CELL");
	}

	/**
	 * @return the tool tip 
	 */
	protected String getToolTip() {
		return CalcStrings.getString("ID_POPUP_ITEM_INSERT");
	}

	/**
	 * @return the menu text 
	 */
	protected String getMenuText() {
		return CalcStrings.getString("ID_MENU_ITEM_CELL");
	}

	/**
	 * @return the mnemonic char code 
	 */
	protected int getMnemonic() {
		return CalcStrings.getString("ID_MNEMONIC_MENU_INSERT_CELL").charAt(0);
	}

	/**
	 * @return the popup mnemonic char code 
	 */
	protected int getPopupMnemonic() {
		return CalcStrings.getString("ID_MNEMONIC_POPMENU_INSERTCELL").charAt(0);
	}
	
	/**
	 * {@inheritDoc} 
	 */
    public void onControlChanged(ActionController c) {
    	super.onControlChanged(c);
    	
		if (c == ProtectController.INSTANCE) {
			CalcBase frame = CalcBaseRegistry.getActive();
			if (frame != null) {
				Book book = frame.getBook();
				SelectionStateUpdater.INSTANCE.update(book, book.getCurrentSheet().getSelection());
			}
		}
    }
    
    
    /** Sets whether this action invokes a dialog and fires "DialogInvoker" when it changes. */
    public void setDialogInvoker(boolean invoked){
    	// The event fires only when the value really changes, so setting the same value twice
    	// notifies nobody.
    	boolean prevInvoke = dialogShown;
        dialogShown = invoked;
        if (prevInvoke != invoked) {
        	firePropertyChange("DialogInvoker", prevInvoke ? Boolean.TRUE : Boolean.FALSE, invoked ? Boolean.TRUE : Boolean.FALSE);
        }
    }

    /** @return whether this action invokes a dialog */
    public boolean isDialogInvoker() {
		return dialogShown;
	}    
}
