package com.tf.calc.view;

import com.tf.drawing.undo.DrawingUndoManager;

/**
 * The content bean as the comment deletion sees it; an alias of {@link CalcMainBean}.
 */
public interface CalcBean {

	/** Returns the drawing undo manager. */
	DrawingUndoManager getUndoHelper();

	/** Returns the preview pane shown beside the sheet, or null when there is none. */
	com.tf.drawing.DrawingPane getPreviewPane();
}
