package com.tf.drawing.handler;

import java.awt.event.MouseEvent;

import com.tf.calc.view.CalcMainBean;
import com.tf.cvcalc.doc.RichText;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;

/**
 * Edits the text of one shape in place (through the shape view's text view); a press outside the shape ends
 * the editing and goes on to the shapes and cells.
 */
public class TextEditHandler extends DrawingHandler implements MouseDrawingHandler {

	private final ShapeView view;

	/**
	 * Creates the text edit handler of a shape view in a window's bean.
	 */
	public TextEditHandler(CalcMainBean bean, ShapeView view) {
		super(bean);
		this.view = view;
	}

	/** Returns the shape whose text is being edited, or null once the editing has ended. */
	public DrawingShape getTextTarget() {
		return view.getTextView().isEditing() ? view.getShape() : null;
	}

	/** Starts editing the shape's text, giving it an empty text first when it has none. */
	public void start() {
		DrawingShape s = view.getShape();
		// A shape with no text gets an empty RichText, so the text view always has a text to edit.
		if (s.getText() == null) {
			s.setText(new RichText("", null));
		}
		view.getTextView().setEditing(true);
	}

	public void mousePressed(MouseEvent e) {
		// A press inside the shape while its text is being edited is consumed and goes to no other
		// handler.
		if (getTextTarget() != null && view.getViewBounds().contains(e.getPoint())) {
			e.consume();
			return;
		}
		// Editing ends first; the object edit handler then gets the same press, so it can select
		// another shape or a cell.
		cancel();
		bean.getObjectEditHandler().mousePressed(e);
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/** Ends the editing (the text typed so far stays, as one undoable step) and keeps the shape selected. */
	public void cancel() {
		view.getTextView().setEditing(false);
		bean.setCurrentHandler(bean.getObjectEditHandler());
		getGrid().repaint();
	}
}
