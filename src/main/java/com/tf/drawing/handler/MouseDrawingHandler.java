package com.tf.drawing.handler;

import java.awt.event.MouseEvent;

/**
 * A drawing handler driven by the grid's mouse; it consumes the events it takes, the others go on to the cells.
 */
public interface MouseDrawingHandler {

	/** Takes a mouse press on the grid (a click count of 2 is a double click). */
	void mousePressed(MouseEvent e);

	/** Takes a mouse drag on the grid. */
	void mouseDragged(MouseEvent e);

	/** Takes a mouse release on the grid. */
	void mouseReleased(MouseEvent e);
}
