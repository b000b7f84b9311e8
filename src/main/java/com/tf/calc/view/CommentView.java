package com.tf.calc.view;

/**
 * The text view of a comment box, as the comment actions see it (the concrete class is drawing.TextView).
 */
public interface CommentView {

	/** Tells whether the text is being edited. */
	boolean isEditing();

	/** Starts or ends editing the text. */
	void setEditing(boolean b);
}
