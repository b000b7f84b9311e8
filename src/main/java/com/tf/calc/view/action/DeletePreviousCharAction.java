package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcSheetView;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.AbstractCalcAction;
import com.tf.cvcalc.view.ui.FrameEnabler;

/**
 * Action implementation for deleting previous character of the selected cell or in the formula bar.
 * 
 */
public class DeletePreviousCharAction extends AbstractCalcAction {

	/**
	 * The action ID for "Delete Previous Character"
	 */
	public static final String ID = "DeletePreviousCharAction";

	/**
	 * FrameEnabler is the only enabler, so the action stays available while a cell is being
	 * edited, which is what it needs.
	 */
	public static final DeletePreviousCharAction INSTANCE = new DeletePreviousCharAction(
			new ActionEnabler[] {
					FrameEnabler.INSTANCE });

	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	private DeletePreviousCharAction(ActionEnabler[] enablers) {
		super(ID, enablers);
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		BookFrame frame = FrameManager.getActiveFrame();
		if (frame == null)
			return;

		// The cast assumes the active sheet view is a CalcSheetView.
		CalcSheetView sheetView = (CalcSheetView) frame.getBookView().getActiveSheetView();
		CalcBookView bookView = sheetView.getOwnerView();
		if(bookView.isEditing()) {
			// While a cell is being edited, the key goes to the editor's own Swing
			// delete-previous-char action.
			JTextComponent editor = sheetView.getCellEditor().getTextComponent();
			Action action = editor.getActionMap().get(DefaultEditorKit.deletePrevCharAction);
			// The source is set to the editor first, so the text action acts on that component.
			e.setSource(editor);
			action.actionPerformed(e);
		}else {
			// When no cell is being edited, editing starts with empty text, which clears the cell
			// instead of deleting one character.
			bookView.startEditing(sheetView, "");
		}
	}

	/**
	 * Returns the action icon path
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the action description
	 */
	protected String getDescription() {
		return null;
	}

	/**
	 * Returns the action tooltip
	 */
	protected String getToolTip() {
		return null;
	}
}
