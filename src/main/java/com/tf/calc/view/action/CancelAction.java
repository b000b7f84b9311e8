/*
 * Handles the cancel command for the active view. It first aborts an in-cell edit or, if none is
 * open, a formula edit. It then switches off an active format painter. Finally it cancels or
 * deselects drawing work, depending on the kind of selection the view holds. The constructor is
 * private, so INSTANCE is the only object, and it is enabled by ViewOpenState.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.FormatPainterHandler;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.chart.ChartSelection;
import com.tf.cvcalc.view.edit.EditingSupport;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.ViewOpenState;
import com.tf.drawing.handler.CreationHandler;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.handler.TextEditHandler;

public class CancelAction extends BaseAction implements EditingSupport {
	public static final String ACTION_KEY = "cancelAction";

	public static final CancelAction INSTANCE = new CancelAction(new ActionState[] {ViewOpenState.INSTANCE});

	private CancelAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return null;
	}

	@Override
	protected String getToolTip() {
		return null;
	}

	/**
	 * Two early exits return silently. With no active view nothing happens. With no handler
	 * manager, the cell or formula edit has already been cancelled, but all drawing steps are
	 * skipped.
	 */
	public void actionPerformed(ActionEvent ae) {
		DocumentView view = ViewManager.getActiveView();
		if (view == null) {
			return;
		}

		CalcBookView bookView = view.getBookView();
		
		// cell edit
		if(bookView.isCellEditing()) {
			// In-cell editing takes priority: the formula edit is cancelled only when no cell edit
			// is open, so at most one of the two is cancelled per call.
			bookView.getSheetEditor().getInlineEditor().cancelEditing();
			bookView.repaint();
		} else if(FORMULA_EDIT.getEditingTarget() != null) {// formula editing
			FORMULA_EDIT.cancel();
		}

		Object o = view.getSelection();
		CalcMainBean cBean = view.getMainBean();
		HandlerManager handlerManager = cBean.getHandlerManager();
		if (handlerManager == null) {
			return;
		}
		DrawingHandler handler = handlerManager.getCurrentHandler();
		BookView bView = view.getBookView();

		// The painter is deactivated whatever the selection type, and the action updater is
		// refreshed so enabled states reflect the painter being off.
		if (handler instanceof FormatPainterHandler) {
			((FormatPainterHandler) handler).setActive(false);
			cBean.getActionUpdater().update();
		}

		// With a cell Selection, only a CreationHandler is cancelled, and the draw model's type is
		// set to -1 with it; any other handler is left alone. A ChartSelection leads to no further
		// step.
		if (o instanceof Selection) {
			if (handler instanceof CreationHandler) {
				handler.cancel();
				bView.getDrawModel().setDrawType((byte) -1);
			}
		} else if (o instanceof ChartSelection) {

		} else {
			// For any other selection, a text edit that has a target, or a shape creation, is
			// cancelled. Otherwise the current sheet's shape selection is cleared. The book view
			// is repainted in both cases.
			if ((handler instanceof TextEditHandler && ((TextEditHandler) handler).getTextTarget() != null)
			        || handler instanceof CreationHandler) {
				handler.cancel();
			} else {
				bView.getCurrentSheet().getDrawings().getShapeSelection().setSelected(false);
			}
			bView.repaint();
		}
	}
}
