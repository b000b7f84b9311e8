package com.tf.cvcalc.view.edit;

import com.tf.drawing.IShapeList;

/**
 * An edit operation on shapes, as the undo of its sheet's shapes sees it.
 */
public interface DrawingEdit {

	/** Returns the shapes the edit works on. */
	IShapeList getShapeList();
}
