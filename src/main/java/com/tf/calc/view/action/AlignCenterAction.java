/*
 * Applies centre horizontal alignment, either to cells or to the text of selected drawing shapes,
 * using the button this action owns on the Formatting toolbar. When no shape is selected, the cell
 * alignment follows that button's selected state, and the change is wrapped in an undo edit that
 * is posted to the book view. Otherwise each selected shape that has a text format is centred and
 * its text view is refreshed.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.cvcalc.base.format.FormatConstants;
import com.tf.cvcalc.ctrl.AlignCondition;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.FormatCondition;
import com.tf.cvcalc.ctrl.ModifyCondition;
import com.tf.cvcalc.doc.CellTextFormat;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.ViewCondition;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingViewController;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.TextFormat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/**
 * 가운데 정렬 액션.
 */
public class AlignCenterAction extends BaseAction {
	
	/** 이 클래스의 인스턴스. */	
	public static final AlignCenterAction INSTANCE = new AlignCenterAction(new Condition [] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE, 
		FormatCondition.INSTANCE, EditCondition.INSTANCE, AlignCondition.INSTANCE, CalcViewCondition.INSTANCE, ModifyCondition.INSTANCE});
	
	/** 이벤트에 대한 액션 커맨드. */	
	public static final String ID = "AlignCenterAction";

	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public AlignCenterAction(Condition[] preCdt) {
		super(ID, preCdt);
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent actionevent) {
		// With no active frame the action returns at once, so every later step can rely on a
		// CalcFrameView being present.
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame == null) {
			return;
		}	
		Object obj = com.tf.cvcalc.view.ComponentFinder.find(frame,
				"Formatting");
		// The toolbar is found by the component name Formatting and cast directly; the button this
		// action owns on it supplies the toggle state read below.
		com.tf.cvcalc.view.ui.ActionToolBar bar = (com.tf.cvcalc.view.ui.ActionToolBar) obj;	
		AbstractButton button = bar.getButton(this);
		IShapeList sl = frame.getBook().getDrawingManager().getSelectedShapes();
		// A shape count of zero sends the change to the cells; one or more selected shapes send it
		// to those shapes instead, and the cells are left untouched.
		int sgCnt = sl.getShapeCount();
		if (sgCnt < 1) {
			CalcUndoEdit edit = frame.createUndoEdit("Center Alignment");
			
			// The undo state is captured before the alignment changes, so undo can restore the
			// previous alignment.
			edit.storeUndoState();
			edit.end();
			
			// A selected button sets ALIGNMENT_CENTER; a deselected button resets the alignment to
			// 0.
			if (button.isSelected()) {
				frame.getDocument().setHorizontalAlignment(FormatConstants.ALIGNMENT_CENTER);
			} else {
				frame.getDocument().setHorizontalAlignment(0);
			}
						
			edit.storeRedoState();
			CalcBookView bookView = frame.getBookView();		
			// Posting the edit makes the change undoable; the repaint and focus request then show
			// the new alignment and return keyboard input to the sheet.
			bookView.getUndoSupport().postEdit(edit);	
	
			frame.getBookView().repaint();
			frame.getBookView().requestFocus();
		} else {
			ShapeCollection drawings = sl.getShapes();
			// This branch sets centre on every shape that has a text format, whatever the toggle
			// state, and records no undo edit; shapes without a text format are skipped.
			for (int i = 0; i < sgCnt; ++i) {
				DrawingShape sg = drawings.getShape(i);
				TextFormat textFormat = sg.getTextFormat();
				// The text format is cast to CellTextFormat to reach setHorizontalAlignment, and
				// the shape's text view is refreshed right after so the new alignment is drawn.
				if (textFormat != null) {
					((CellTextFormat) textFormat).setHorizontalAlignment(FormatConstants.ALIGNMENT_CENTER);
					((DrawingViewController)frame.getBookView().getViewController()).getShapeView(sg).getTextView().refresh();
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getIconPath()
	 */
	protected String getIconPath() {
		return "com/tf/common/images/common_AlignCenter_18.png";
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getDescription()
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_ALIGN_CENTER");// //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getPopupText()
	 */
	protected String getPopupText() {
		return Messages.getString("ID_TOOLTIPS_ALIGN_CENTER");// //$NON-NLS-1$
	}
}
