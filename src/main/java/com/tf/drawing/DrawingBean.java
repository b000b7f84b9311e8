package com.tf.drawing;

import com.tf.drawing.undo.DrawingUndoManager;

/**
 * The window's content bean as the drawing and sort commands see it; an alias of the main bean.
 */
public interface DrawingBean {

	/** Returns the manager that gathers undoable shape changes into steps. */
	DrawingUndoManager getDrawingUndoManager();

	/** Returns the manager that takes the shape edits (the drawing undo manager). */
	DrawingUndoManager getEditHandler();

	/** Returns the sheet's shared drawing resources (locked while many shapes change). */
	DrawingInfo getSharedResources();
}
