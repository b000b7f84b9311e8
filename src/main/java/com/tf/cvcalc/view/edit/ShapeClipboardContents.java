package com.tf.cvcalc.view.edit;

import java.util.List;

import com.tf.drawing.DrawingShape;

/**
 * The clipboard contents of copied or cut shapes: copies of them as they were.
 */
public class ShapeClipboardContents implements ClipboardContents {

	/** The copies of the shapes. */
	private final List<DrawingShape> shapes;

	/**
	 * Creates the contents of copies of shapes.
	 */
	public ShapeClipboardContents(List<DrawingShape> shapes) {
		this.shapes = shapes;
	}

	/** Returns the copies of the shapes. */
	public List<DrawingShape> getShapes() {
		return shapes;
	}
}
