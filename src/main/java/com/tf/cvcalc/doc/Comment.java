package com.tf.cvcalc.doc;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

/**
 * A cell comment as the actions see it (the concrete class is CommentInfo).
 */
public interface Comment {

	/** Returns the comment's box among a sheet's shapes. */
	DrawingShape getShape(IShapeList shapes);

	/** Tells whether the comment is always shown. */
	boolean isVisible();

	/** Sets whether the comment is always shown. */
	void setVisible(boolean b);

	/** Returns the author's name. */
	String getAuthor();

	/** Returns the row of the commented cell. */
	int getRow();

	/** Returns the column of the commented cell. */
	int getColumn();
}
