/*
 * Cuts the current selection, dispatching on what is active. An active text component is cut
 * through its own cut(). Otherwise a cell selection goes through cutSelection, which checks the
 * ranges with EditChecker and sheet protection, describes the cut in an EditDescriptor, and
 * performs a CalcCutEdit through the shared edit manager. A chart selection does nothing, and any
 * other selection is cut as shapes by cutShapes inside a shape-manager edit. Failures of the cell
 * cut reach the user as warning dialogs.
 */
package com.tf.calc.view.action;

import com.tf.calc.ctrl.edit.EditChecker;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcStrings;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.edit.CalcCutEdit;
import com.tf.calc.view.edit.SheetModifiedEdit;
import com.tf.calc.view.exception.CutFailedException;
import com.tf.calc.view.exception.MergeCellException;
import com.tf.calc.view.util.CalcViewUtils;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.edit.EditResult;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.CVBookView;
import com.tf.cvcalc.view.CVFileEditor;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.chart.ChartSelection;
import com.tf.cvcalc.view.edit.CVEdit;
import com.tf.cvcalc.view.edit.DrawingEdit;
import com.tf.cvcalc.view.edit.EditConstants;
import com.tf.cvcalc.view.edit.EditDescriptor;
import com.tf.cvcalc.view.edit.ShapeEdit;
import com.tf.cvcalc.view.ui.ActiveSheetCondition;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.ClipboardCondition;
import com.tf.cvcalc.view.ui.EditorCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.drawing.undo.IShapeManager;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

public class CutAction extends CVAction implements EditConstants {

    public static final String ACTION_NAME = "edit/cut";
    
    /**
     * Shared instance built with five conditions, which are passed to CVAction together with
     * ACTION_NAME.
     */
    public static final CutAction CUT_INSTANCE = new CutAction(new ActionCondition[] {
        DocumentCondition.INSTANCE, 
        EditorCondition.INSTANCE,
        ClipboardCondition.INSTANCE,
        SelectionCondition.INSTANCE,
        ActiveSheetCondition.INSTANCE
    });

    public CutAction(ActionCondition[] p_conditions) {
        super(ACTION_NAME, p_conditions);
    }

    public void actionPerformed(final ActionEvent ev) {
    	CVFileEditor cvfe = EditorContext.getActiveEditor();

    	if (cvfe == null) {
			return;
		}
    	
		// text component
		JTextComponent comp = cvfe.getActiveTextComponent();

		// An active text component, such as a cell being edited, takes priority over any sheet
		// selection.
		if (comp == null) {
			Object selection = cvfe.getSelection();
			
			if (selection instanceof CellSelection) {
				// Each of the two exceptions maps to its own warning message.
				try {
					cutSelection(cvfe);
				} catch (CutFailedException e) {
					CalcViewUtils.showMessage("ID_MSG_SELECTION_CUT_FAILED", JOptionPane.WARNING_MESSAGE);
				} catch (MergeCellException e) {
					CalcViewUtils.showMessage("ID_MSG_CANNOT_PASTE_TO_PARTIALLY_INTERSECTED_MERGE_CELLS_RANGE", JOptionPane.WARNING_MESSAGE);
				}
			} else if (selection instanceof ChartSelection) {
				// chart objects
              		
			} else {
				// Any selection that is neither cells nor a chart is treated as shapes; the
				// boolean result is not used here.
				cutShapes(cvfe);
			}
		} else {
			comp.cut();
		}
	}
    
	/**
	 * Cut the current selection.
	 * @param cvfe
	 * 
	 * @throws MergeCellException
	 * @throws CutFailedException 
	 */
	public boolean cutSelection(CVFileEditor cvfe) throws MergeCellException, CutFailedException {
		
		// Get present view 
		CVBookView view = cvfe.getBookView();

		// Get present sheet
		CVSheet sheet = view.getActiveSheet();

		// Get the selected ranges to cut
		CellRange[] ranges = sheet.getCellSelection().getRanges();

		// Check if these ranges are ready for cut
		int rc = EditChecker.checkCut(sheet, ranges);
		// The protection check comes after checkCut has produced rc. If it fails, the method
		// returns false with no dialog and rc is never consulted.
		if (!CalcViewUtils.isEditable(sheet.getProtection(), sheet.getCellSelection().getRanges()) ) {
			return false;
		}
		
		// Describe the cut of the ranges
		if (EditResult.isSuccess(rc)) {
			// The check result rc is carried inside the descriptor along with the view, book,
			// sheet and ranges.
			EditDescriptor complex = new EditDescriptor(1, rc);
			complex.put("bookView", view);
			complex.put("book", view.getBook());
			complex.put("sheet", sheet); 
			complex.put("ranges", CellRange.copyOf(ranges));
			
			// Perform the cut 
			CVEdit cutEdit = createCutEdit(complex);
			// The cut runs through the shared EDIT_MANAGER from EditConstants.
			EditConstants.EDIT_MANAGER.perform(cutEdit);

		} else if (rc == -8) {
			// A check result of -8 becomes MergeCellException, which actionPerformed shows as the
			// partially intersected merge cells warning. Every other failing code becomes
			// CutFailedException.
			throw new MergeCellException();
		} else {
			throw new CutFailedException();
		}
		
		// The method returns true only when the cut edit has been performed.
		return true;
	}

	/**
	 * Returns false when there is no shape manager or the sheet is of type 2; otherwise it
	 * performs a ShapeEdit and returns true.
	 */
	public boolean cutShapes(CVFileEditor cvfe) {
		// Get present view
		CalcBookView view = cvfe.getBookView();

		// Get shape manager
		IShapeManager shapeManager = view.getOwnerBean().getShapeManager();
		// Without a shape manager, nothing is cut.
		if (shapeManager != null) {

			// Shapes cannot be cut from a sheet of type 2
			CalcSheet sheet = view.getActiveSheet();
			if(sheet.getSheetType() == 2) {
				return false;
			}
			
            // Describe the cut of the selected shapes
			EditDescriptor complex = new EditDescriptor(1);
			complex.put("bookView", view);
			complex.put("book", view.getBook());
			complex.put("sheet", sheet);
			// The editor's whole selection object is stored under the "shape" key.
			complex.put("shape", cvfe.getSelection());
			
            // Cut the shapes
            ShapeEdit cutEdit = new ShapeEdit(complex);
            	
            // Record the change of the sheet's shapes
            DrawingEdit drawingEdit = cutEdit.getDrawingEdit();
            // One SheetModifiedEdit is built from the drawing edit's shape list. A second, built
            // from the sheet's current list, is merged with it inside the shape-manager edit.
            SheetModifiedEdit sheetModifiedEdit = new SheetModifiedEdit(sheet, drawingEdit.getShapeList());
			SheetModifiedEdit afterSheetModifiedEdit;
			
			// The sheetChanged notice is sent between beginEdit and endEdit, and fireChanged
			// follows endEdit. The cut edit itself is performed only after all of this.
			shapeManager.beginEdit();		
            afterSheetModifiedEdit = new SheetModifiedEdit(sheet, sheet.getShapeList());
            afterSheetModifiedEdit.merge(sheetModifiedEdit);
            sheet.getDrawingListener().sheetChanged(sheet);

			shapeManager.endEdit();
			shapeManager.fireChanged();

            // Performed through the same shared manager that cell cuts use.
            EditConstants.EDIT_MANAGER.perform(cutEdit);
			return true;
            
		}
		
		return false;
	}

	/**
	 * Create the edit to cut the selected ranges
	 * @param complex the description of the cut
	 * @return the cut edit
	 */
	protected CVEdit createCutEdit(EditDescriptor complex) {
		// A protected hook: subclasses can return a different edit, and they receive the
		// descriptor exactly as cutSelection built it.
		return new CalcCutEdit(complex);
	}

    protected String getIconPath() {
		return "com/tf/common/images/common_Cut_18.png";
	}

    protected String getDescription() {
		return CalcStrings.getString("ID_DESC_CUT_SELECTION");
	}

    protected String getTooltip() {
    	return CalcStrings.getString("ID_POPUP_ITEM_CUT");
	}
	
	protected String getMenuText() {
		return CalcStrings.getString("ID_MENU_ITEM_CUT");
	}
	
	protected int getMnemonicKey() {
		// The mnemonic is the first character of the localized string, which must not be empty or
		// charAt(0) throws StringIndexOutOfBoundsException.
		return CalcStrings.getString("ID_MNEMONIC_MENU_EDIT_CUT").charAt(0);
	}
}
