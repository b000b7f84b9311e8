package com.tf.calc.view;

import com.tf.drawing.undo.DrawingUndoManager;

/**
 * The content bean as the comment insertion sees it; an alias of {@link CalcMainBean}.
 */
public interface CalcComposer {

	/** Returns the drawing undo manager. */
	DrawingUndoManager getDrawingUndoManager();
}
