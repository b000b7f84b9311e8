package com.tf.drawing;

import com.tf.drawing.undo.DrawingUndoControl;

/**
 * The window's content bean as the descending sort sees it; an alias of the main bean.
 */
public interface SpreadSheetBean {

	/** Returns the control of the drawing undo (suspended while a sort moves shapes). */
	DrawingUndoControl getUndoControl();
}
