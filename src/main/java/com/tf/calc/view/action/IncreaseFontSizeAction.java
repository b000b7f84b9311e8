/*
 * Enlarges the font by one FontSizes step in whichever place has focus: the in-cell editor's text,
 * another focused text pane, or the cell format of the sheet selection. The sheet path brackets
 * the change with a FormatEdit, storing the old and new states and posting it for undo. The
 * text-pane path edits the pane's input attributes directly and records no undo edit here.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.text.MutableAttributeSet;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.SheetEditor;
import com.tf.calc.view.ui.UnprotectedSheetState;
import com.tf.calc.view.undo.FormatEdit;
import com.tf.common.i18n.LocaleManager;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentModifiableState;
import com.tf.cvcalc.ctrl.EditableState;
import com.tf.cvcalc.ctrl.FormattableState;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.util.FontSizes;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellSelectionState;
import com.tf.cvcalc.view.ui.ViewOpenState;
import com.tf.cvcalc.view.ui.text.EditorTextPane;
import com.tf.cvcalc.view.ui.text.TextStyleUtil;

public class IncreaseFontSizeAction extends BaseAction {
	
	public static final String ACTION_KEY = "IncreaseFontSizeAction";
	
	/**
	 * Only cell selection is listed among the selection states, unlike the indent actions, which
	 * also list range and sheet selection.
	 */
	public static final IncreaseFontSizeAction INSTANCE = 
			new IncreaseFontSizeAction(new ActionState[]{EditableState.INSTANCE, ViewOpenState.INSTANCE,
					FormattableState.INSTANCE, CellSelectionState.INSTANCE, UnprotectedSheetState.INSTANCE,
					DocumentModifiableState.INSTANCE});
	
	public IncreaseFontSizeAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		CalcView view = (CalcView) ViewManager.getActiveView();
		if (view != null) {
			CalcBookView bView = view.getBookView();
			// An open in-cell edit takes priority, so the size change applies to the text being
			// typed, not to the cell format.
			if (bView.isCellEditing()) {
				increaseFontSize(bView.getSheetEditor().getInlineEditor().getTextPane());
			} else {
				// If the book view itself has focus, the selection's cell format is changed. Any
				// other focused component is treated as an EditorTextPane.
				JComponent focused = TextStyleUtil.getFocusedComponent();
				if (focused == bView) {
					SheetEditor editor = bView.getSheetEditor();
					FormatEdit supportUndo = new FormatEdit("Font Size", editor, view.getSheet(),
							(Selection) view.getSheet().getSelection().clone());
					// The old state is stored and end() is called before increaseFontSize changes
					// the sheet. storeNewState runs only after the editor refreshes, so the two
					// stores bracket the change.
					supportUndo.storeOldState();
					supportUndo.end();
					
					view.getSheet().increaseFontSize();
					// Refreshing the cell format and attributes keeps the editor's displayed
					// formatting in step with the sheet before the new state is stored.
					editor.refreshCellFormat();
					editor.refreshAttributes();
					
					supportUndo.storeNewState();
					bView.getUndoSupport().postEdit(supportUndo);
					view.getBookView().repaint();
					// Focus returns to the book view after the repaint, so the sheet keeps
					// receiving key input.
					bView.requestFocus();
				} else {
					increaseFontSize((EditorTextPane) focused);
				}
			}
		}
	}

	private void increaseFontSize(EditorTextPane textPane) {
			MutableAttributeSet attrs = textPane.getInputAttributes();
			// The value from nextLarger is cast to int, dropping any fractional part before it is
			// written back into the attributes.
			int increasedSize = (int) FontSizes.nextLarger(TextStyleUtil.getFontSize(attrs));
			TextStyleUtil.setFontSize(attrs, increasedSize);
			
			// The false argument to JTextPane.setCharacterAttributes merges the attributes into
			// the existing character attributes instead of replacing them.
			textPane.setCharacterAttributes(attrs, false);
	}	
	
	@Override
	protected String getIconPath() {
		// Only a locale equal to Locale.KOREA (Korean, Korea) gets the Korean icon; every other
		// locale uses the default image.
		if (LocaleManager.getLocale().equals(Locale.KOREA)) {
			return "com/tf/common/images/common_IncreaseFont_ko_18.png"; //$NON-NLS-1$
		} else {
			return "com/tf/common/images/common_IncreaseFont_18.png"; //$NON-NLS-1$
		}
	}

	@Override
	protected String getDescription() {
		return CalcMessages.getString("ID_DESC_INCREASE_FONT_SIZE");
	}

	@Override
	protected String getToolTip() {
		return CalcMessages.getString("ID_TOOLTIPS_INCREASE_FONT_SIZE"); 
	}
}
