package com.tf.calc.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.ui.FormulaBar;
import com.tf.cvcalc.ctrl.StateUpdater;

/**
 * The content of a document window: the formula bar above the book view; it also keeps the drawing state.
 */
public class CalcMainBean extends JPanel implements CalcComposer, CalcBean, MainForm, com.tf.drawing.DrawingBean, com.tf.drawing.SpreadSheetBean, com.tf.cvcalc.view.bean.MainBean, com.tf.drawing.handler.HandlerManager, com.tf.drawing.DrawingView {

	/** The window that shows the bean. */
	private final CalcBookFrame frame;

	/** The formula bar. */
	private final FormulaBar formulaBar;

	/** The book view. */
	private final CalcBookView bookView;

	/** The kind of shape to draw next, or -1 for none. */
	private byte drawType = -1;

	/** Gathers the undoable shape changes; made with the book view. */
	private com.tf.drawing.undo.DrawingUndoManager drawingUndoManager;

	/**
	 * Creates the content of a window.
	 */
	public CalcMainBean(CalcBookFrame frame) {
		super(new BorderLayout());
		this.frame = frame;
		// The book view takes the formula bar, so the bar has to be built first.
		formulaBar = new FormulaBar(this);
		bookView = new CalcBookView(frame, formulaBar);
		add(formulaBar, BorderLayout.NORTH);
		add(bookView, BorderLayout.CENTER);
	}

	/** Returns the window that shows the bean. */
	public CalcBookFrame getFrame() {
		return frame;
	}

	/** Returns the formula bar. */
	public FormulaBar getFormulaBar() {
		return formulaBar;
	}

	/** Returns the book view. */
	public CalcBookView getBookView() {
		return bookView;
	}

	/** Returns the active sheet. */
	public CalcSheet getDocument() {
		// This is read through the frame on every call, so it follows a change of active sheet.
		return frame.getActiveSheet();
	}

	/** Returns the updater that refreshes the actions' enabled states. */
	public StateUpdater getActionUpdater() {
		return StateUpdater.INSTANCE;
	}

	/** Returns the kind of shape to draw next, or -1 for none. */
	public byte getDrawType() {
		return drawType;
	}

	/**
	 * Sets the kind of shape to draw next (a DrawingShape kind; -1 for none) and makes the matching handler
	 * current: the path handler for a freeform, the creation handler for other kinds.
	 */
	public void setDrawType(byte type) {
		drawType = type;
		// Clearing the draw kind drops only a creation or path handler; an object edit or text
		// edit handler stays current.
		if (type == -1) {
			if (currentHandler instanceof com.tf.drawing.handler.CreationHandler
					|| currentHandler instanceof com.tf.drawing.handler.PathHandler) {
				currentHandler = null;
			}
		} else {
			// Choosing a kind deselects all shapes, and the repaint shows that on the grid.
			getDocument().getShapeList().setSelected(false);
			// Every kind except freeform goes to the creation handler, unknown values included.
			currentHandler = type == com.tf.drawing.DrawingShape.TYPE_FREEFORM ? pathHandler : creationHandler;
			bookView.getSheetView().repaint();
		}
	}

	// ---- drawing handlers

	/** The current drawing handler, or null while the cells take the mouse. */
	private com.tf.drawing.handler.DrawingHandler currentHandler;

	/** The handlers of this window. */
	private final com.tf.drawing.handler.ObjectEditHandler objectEditHandler = new com.tf.drawing.handler.ObjectEditHandler(this);
	/**
	 * Field initializers run after super() but before the constructor body, so these handlers
	 * receive a bean whose frame and book view are still null.
	 */
	private final com.tf.drawing.handler.CreationHandler creationHandler = new com.tf.drawing.handler.CreationHandler(this);
	private final com.tf.drawing.handler.PathHandler pathHandler = new com.tf.drawing.handler.PathHandler(this);

	/** The picture toolbar, made on first use. */
	private com.tf.drawing.PictureToolbar pictureToolbar;

	/** Returns the bean, which keeps the current drawing handler. */
	public CalcMainBean getHandlerManager() {
		return this;
	}

	/**
	 * Returns the current drawing handler, or null while the cells take the mouse: a text edit handler whose
	 * editing has ended, or an object edit handler without selected shapes, gives way to the shapes or cells.
	 */
	public com.tf.drawing.handler.DrawingHandler getCurrentHandler() {
		// This getter also repairs the handler. A text edit handler with no target, or an object
		// edit handler with nothing selected, becomes the object edit handler when shapes are
		// selected and null otherwise. Since && binds tighter than ||, the two cases are tested
		// separately.
		boolean shapes = getDocument().getShapeList().getSelectionCount() > 0;
		if (currentHandler instanceof com.tf.drawing.handler.TextEditHandler
				&& ((com.tf.drawing.handler.TextEditHandler) currentHandler).getTextTarget() == null
				|| currentHandler instanceof com.tf.drawing.handler.ObjectEditHandler && !shapes) {
			currentHandler = shapes ? objectEditHandler : null;
		}
		return currentHandler;
	}

	/**
	 * The handler is not checked here, so the next getCurrentHandler may replace it.
	 */
	public void setCurrentHandler(com.tf.drawing.handler.DrawingHandler handler) {
		currentHandler = handler;
	}

	/** Returns the handler that selects, moves and resizes shapes. */
	public com.tf.drawing.handler.ObjectEditHandler getObjectEditHandler() {
		return objectEditHandler;
	}

	/**
	 * Returns the handler that takes a mouse press on the grid: the current one when it is driven by the mouse,
	 * else the object edit handler when the press hits a shape, else null (the cells take it).
	 */
	public com.tf.drawing.handler.MouseDrawingHandler getMouseHandler(java.awt.event.MouseEvent e) {
		com.tf.drawing.handler.DrawingHandler h = getCurrentHandler();
		// A mouse-driven current handler takes every press, even one that hits no shape.
		if (h instanceof com.tf.drawing.handler.MouseDrawingHandler) {
			return (com.tf.drawing.handler.MouseDrawingHandler) h;
		}
		// A hit shape routes the press to the object edit handler only when the current handler is
		// not mouse-driven.
		if (com.tf.drawing.handler.ObjectEditHandler.shapeAt(bookView.getSheetView(), e.getPoint()) != null) {
			return objectEditHandler;
		}
		return null;
	}

	/** Paints the shapes' selection and the current handler's feedback on the grid. */
	public void paintDrawing(java.awt.Graphics2D g) {
		com.tf.drawing.handler.DrawingHandler h = getCurrentHandler();
		// The plain selection is painted only when no handler paints its own feedback.
		if (h != null) {
			h.paint(g);
		} else {
			com.tf.drawing.handler.DrawingHandler.paintSelection(bookView.getSheetView(), g);
		}
	}

	/** Returns the picture toolbar, or null before it is first shown. */
	public com.tf.drawing.PictureToolbar getPictureToolbar() {
		return pictureToolbar;
	}

	/** Sets the picture toolbar and places it above the formula bar. */
	public void setPictureToolbar(com.tf.drawing.PictureToolbar toolbar) {
		pictureToolbar = toolbar;
		frame.addToolBar(toolbar);
	}

	/** Returns the view of a shape of the active sheet in the grid. */
	public com.tf.drawing.ShapeView getShapeView(com.tf.drawing.DrawingShape shape) {
		return bookView.getSheetView().getShapeView(shape);
	}

	/** Returns the drawing context of the active sheet. */
	public com.tf.drawing.DrawingInfo getSharedResources() {
		return getDocument().getDrawingInfo();
	}

	/** Returns the manager that gathers undoable shape changes into steps. */
	public com.tf.drawing.undo.DrawingUndoManager getUndoManager() {
		return getDrawingUndoManager();
	}

	/** Opens the Format Object dialog on the selected shapes (modal when asked). */
	public void showFormatDialog(boolean modal) {
		com.tf.drawing.ShapeCollection sel = getDocument().getShapeList().getSelection();
		// With no selected shape, no dialog opens.
		if (sel.size() > 0) {
			new com.tf.drawing.FormatObjectDialog(this, modal).showDialog();
		}
	}

	/** Returns the manager that gathers undoable shape changes into steps. */
	public com.tf.drawing.undo.DrawingUndoManager getDrawingUndoManager() {
		// It is made on first request. Every alias below returns this one instance, so they all
		// gather into the same steps.
		if (drawingUndoManager == null) {
			drawingUndoManager = new com.tf.drawing.undo.DrawingUndoManager(getBookView());
		}
		return drawingUndoManager;
	}

	/** Returns the manager that gathers undoable shape changes into steps. */
	public com.tf.drawing.undo.DrawingUndoManager getUndoHelper() {
		return getDrawingUndoManager();
	}

	/** Returns the drawing undo as the control a sort suspends. */
	public com.tf.drawing.undo.DrawingUndoManager getUndoControl() {
		return getDrawingUndoManager();
	}

	/** Returns the manager that gathers undoable shape changes into steps. */
	public com.tf.drawing.undo.DrawingUndoManager getShapeManager() {
		return getDrawingUndoManager();
	}

	/** Returns the drawing undo manager, which takes the shape edits. */
	public com.tf.drawing.undo.DrawingUndoManager getEditHandler() {
		return getDrawingUndoManager();
	}

	/** The preview pane shown beside the sheet, or null. */
	private com.tf.drawing.DrawingPane previewPane;

	/** Returns the preview pane shown beside the sheet, or null when there is none. */
	public com.tf.drawing.DrawingPane getPreviewPane() {
		return previewPane;
	}

	/** Shows a preview pane beside the sheet (null removes it). */
	public void setPreviewPane(com.tf.drawing.DrawingPane pane) {
		// The old pane is removed first so the east slot holds at most one pane. revalidate lays
		// the bean out again, even when a pane is only removed.
		if (previewPane != null) {
			remove(previewPane);
		}
		previewPane = pane;
		if (pane != null) {
			add(pane, java.awt.BorderLayout.EAST);
		}
		revalidate();
	}
}
