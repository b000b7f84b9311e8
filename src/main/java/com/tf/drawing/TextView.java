package com.tf.drawing;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.undo.AbstractUndoableEdit;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CommentView;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.ShapeKeys;

/**
 * Edits the text of a shape in place: a text area over the shape in the grid, closed by Escape or by leaving it;
 * closing keeps the text in the shape as one undoable step, and a comment box takes back its hidden state.
 */
public class TextView implements CommentView, com.tf.cvcalc.view.ui.text.ShapeTextHandler {

	private final ShapeView view;
	private JTextArea area;
	private RichText before;

	/**
	 * Creates the text view of a shape view.
	 */
	public TextView(ShapeView view) {
		this.view = view;
	}

	/** Returns the text area while editing, else null. */
	public JTextArea getTextComponent() {
		return area;
	}

	public boolean isEditing() {
		return area != null;
	}

	public void setEditing(boolean b) {
		// A call with the current state does nothing, so a focus loss that follows Escape does not
		// stop a second time.
		if (b == isEditing()) {
			return;
		}
		if (b) {
			start();
		} else {
			stop();
		}
	}

	/** Places the text area over the shape again (after scrolling or resizing). */
	public void refresh() {
		if (area != null) {
			area.setBounds(view.getViewBounds());
		}
		view.getGrid().repaint();
	}

	private void start() {
		DrawingShape shape = view.getShape();
		// A shape without text edits an empty rich text, so before is never null in stop.
		before = shape.getText() == null ? new RichText("", null) : shape.getText();
		area = new JTextArea(before.getText());
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(java.awt.Color.BLACK),
				BorderFactory.createEmptyBorder(1, 2, 1, 2)));
		// The area's font is the font at the end of the text, where the caret starts. The style is
		// forced to plain because one JTextArea font cannot show the runs.
		Object f = shape.getSheet().getBook().getFontFormats().get(before.getFontIndexAt(before.getText().length()));
		area.setFont(((FontFormat) f).toFont(1.0).deriveFont(Font.PLAIN));
		area.setCaretPosition(area.getDocument().getLength());
		area.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// A temporary focus loss, such as to a popup menu, keeps editing open.
				if (!e.isTemporary()) {
					setEditing(false);
				}
			}
		});
		area.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					setEditing(false);
				}
			}
		});
		shape.putProperty(ShapeKeys.TEXT_HANDLER, this);
		view.getGrid().add(area);
		area.setBounds(view.getViewBounds());
		view.getGrid().repaint();
		area.requestFocusInWindow();
	}

	private void stop() {
		JTextArea a = area;
		// area is cleared before the component is removed. Any focus-lost event the removal fires
		// then finds isEditing false and does not enter stop again.
		area = null;
		view.getGrid().remove(a);
		DrawingShape shape = view.getShape();
		// If the shape was removed while editing, the typed text is dropped.
		if (shape != null) {
			shape.clearProperty(ShapeKeys.TEXT_HANDLER);
			RichText after = before.withText(a.getText());
			// Unchanged text posts no undo step and leaves the book unmodified.
			if (!after.getText().equals(before.getText())) {
				shape.setText(after);
				shape.getSheet().getBook().setModified(true);
				shape.getSheet().getBook().fireChanged();
				view.getGrid().getBookView().getUndoSupport().postEdit(new TextEdit(shape.getSheet(),
						shape.getShapeId() & 0x3ff, before, after));
			}
			CommentInfo c = shape.getSheet().getCommentManager().getComment(shape);
			if (c != null) {
				// Editing shows a hidden comment box. Afterwards the box takes back the comment's
				// own visibility.
				shape.setHidden(!c.isVisible());
			}
		}
		view.getGrid().repaint();
		view.getGrid().requestFocusInWindow();
	}

	/**
	 * The change of a shape's text: undo and redo put the old or new text into the sheet's shape of that id.
	 */
	private static class TextEdit extends AbstractUndoableEdit {

		private final CalcSheet sheet;
		private final int lowId;
		private final RichText oldText;
		private final RichText newText;

		TextEdit(CalcSheet sheet, int lowId, RichText oldText, RichText newText) {
			this.sheet = sheet;
			this.lowId = lowId;
			this.oldText = oldText;
			this.newText = newText;
		}

		public void undo() {
			// super.undo() checks the undo state and flips it first, throwing CannotUndoException
			// when undo is not allowed.
			super.undo();
			set(oldText);
		}

		public void redo() {
			super.redo();
			set(newText);
		}

		private void set(RichText t) {
			// The shape is looked up by its low id bits, so the edit reaches whichever copy the
			// sheet holds now. If the shape was removed, undo and redo change nothing.
			DrawingShape s = sheet.getShapeList().findShape(lowId);
			if (s != null) {
				s.setText(t);
				sheet.getBook().setModified(true);
				sheet.getBook().fireChanged();
			}
		}

		public String getPresentationName() {
			return "Edit Comment";
		}
	}
}
