package com.tf.calc.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.edit.EditManager;
import com.tf.drawing.handler.DrawingHandler;

/**
 * The window's mode while the format painter is on: it marks the copied cells with a dashed frame, and switching
 * it off (Escape) ends the painter.
 */
public class FormatPainterHandler extends DrawingHandler {

	private final CellRange source;

	private boolean active = true;

	/**
	 * Creates the mode of a window's bean for the copied cells.
	 */
	public FormatPainterHandler(CalcMainBean bean, CellRange source) {
		super(bean);
		this.source = source;
	}

	/** Tells whether the painter is on. */
	public boolean isActive() {
		return active;
	}

	/** Switches the painter on or off; off ends the waiting painting and hands the mouse back to the cells. */
	public void setActive(boolean b) {
		// Only a switch from on to off tears down; further offs do nothing more, and switching on
		// just sets the flag.
		if (active && !b) {
			active = false;
			// The handler is cleared only while it is still this one, so a mode that took over in
			// the meantime keeps the mouse.
			if (bean.getCurrentHandler() == this) {
				bean.setCurrentHandler(null);
			}
			EditManager.INSTANCE.cancel();
			getGrid().repaint();
		}
		active = b;
	}

	/** Ends the painter. */
	public void cancel() {
		setActive(false);
	}

	/** Paints a dashed frame around the copied cells. */
	public void paint(Graphics2D g) {
		if (getSheet() != null) {
			Rectangle a = getGrid().getCellRect(source.getStartRow(), source.getStartColumn());
			Rectangle b = getGrid().getCellRect(source.getEndRow(), source.getEndColumn());
			// The union of the two corner cells covers the whole range even when rows and columns
			// differ in size.
			Rectangle r = a.union(b);
			g.setColor(new Color(0x31, 0x6A, 0xC5));
			g.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 4f, 3f },
					0f));
			// One pixel less in each direction keeps the frame inside the cells' rectangle.
			g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
			g.setStroke(new BasicStroke());
		}
		// The dashed frame is drawn first, then the handler's own painting goes over it.
		super.paint(g);
	}
}
