/*
 * Inserts a clip art picture into the active frame through ClipArtSupport. If
 * ProtectionState.CURRENT reports protection and the active cell is locked, it shows a warning and
 * inserts nothing. The enabler list passed at construction decides when the action is available,
 * and isDrawingAction marks it as a drawing action. The icon and tooltip come from the drawing
 * resources under the CLIPART key, while the description, menu name and mnemonic come from
 * CalcResources.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.ui.CalcViewEnabler;
import com.tf.calc.view.util.CalcViewUtils;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.IdleEnabler;
import com.tf.cvcalc.ctrl.InsertEnabler;
import com.tf.cvcalc.ctrl.NotEditingEnabler;
import com.tf.cvcalc.ctrl.ProtectionState;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.AbstractCalcAction;
import com.tf.cvcalc.view.ui.CellSelectionEnabler;
import com.tf.cvcalc.view.ui.FrameEnabler;
import com.tf.cvcalc.view.ui.NormalViewEnabler;
import com.tf.cvcalc.view.ui.NotModalEnabler;
import com.tf.cvcalc.view.ui.NotPreviewEnabler;
import com.tf.drawing.ClipArtSupport;
import com.tf.drawing.action.DrawingActionResources;

public class InsertClipArtAction extends AbstractCalcAction {

	/**
	 * The action ID for "Insert Clip Art"
	 */
	public static final String ID = "insert/picture/clip art";
	
	/**
	 * The shared instance lists nine enablers, and Java array initializers allow the trailing
	 * comma after the last one.
	 */
	public static final InsertClipArtAction INSTANCE = new InsertClipArtAction(
		      new ActionEnabler[] { NotEditingEnabler.INSTANCE, 
			  FrameEnabler.INSTANCE,
			  InsertEnabler.INSTANCE,
			  NotPreviewEnabler.INSTANCE,
			  NormalViewEnabler.INSTANCE,
			  CalcViewEnabler.INSTANCE,
			  NotModalEnabler.INSTANCE,
			  CellSelectionEnabler.INSTANCE,
			  IdleEnabler.INSTANCE,
	});

	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	public InsertClipArtAction(ActionEnabler[] enablers) {
		super(ID, enablers);
	}
	
	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		// With no active frame, nothing is inserted and no message is shown.
		BookFrame frame = FrameManager.getActiveFrame();
		
		if (frame == null) {
			return;
		}
		
		Sheet sheet = frame.getBookView().getActiveSheet();
		CellSelection selection = sheet.getSelection();
		// Only the active cell's lock flag is checked, not the rest of the selection, and the
		// check is skipped entirely when there is no protection.
		if (ProtectionState.CURRENT.isProtected()
				&& sheet.getCell(selection.getActiveRow(), selection.getActiveColumn()).isLocked()) {
			CalcViewUtils.showResourceMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		ClipArtSupport.insertClipArt(frame.getMainBean(), true, true); // insert a clip art
	}
	
	/** 
	 * @return the action icon path
	 */
	protected String getIconPath() {
		return DrawingActionResources.getIconPathFor("CLIPART");
	}

	/**
	 * @return the action description
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_INSERT_CLIPART");
	}

	/**
	 * @return the action tooltip
	 */
	protected String getToolTip() {
		return DrawingActionResources.getToolTipFor("CLIPART");
	}

	/**
	 * @return the action name
	 */
	protected String getMenuName() {
		return CalcResources.getString("ID_MENU_ITEM_CLIPART");
	}

	@Override
	protected int getMnemonic() {
		// Only the first character of the resource string is used as the mnemonic key.
		return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_PICTURE_CLIPART").charAt(0);
	}

	/**
	 * @return always <code>true</code>
	 * @see AbstractCalcAction#isDrawingAction()
	 */
	public boolean isDrawingAction() {
		// Reports this as a drawing action to callers of AbstractCalcAction that check
		// isDrawingAction.
		return true;
	}
}
