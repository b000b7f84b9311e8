package com.tf.cvcalc.view;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.view.CalcSheetPane;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellRef;

/**
 * Collects cell areas of a grid to paint again and paints them together on flush.
 */
public class RepaintQueue {

	private final CalcSheetPane grid;
	private final List<RepaintRegion> regions = new ArrayList<RepaintRegion>();

	/**
	 * Creates the queue of a grid.
	 */
	public RepaintQueue(CalcSheetPane grid) {
		this.grid = grid;
	}

	/** Queues a region. */
	public void add(RepaintRegion region) {
		regions.add(region);
	}

	/** Repaints the queued regions and empties the queue. */
	public void flush() {
		// Cell areas are turned into pixels at flush time, with the grid's geometry as it is then
		// rather than when they were queued.
		for (RepaintRegion r : regions) {
			CellRef c = r.getRange();
			grid.repaint(grid.rangeRect(new CellRange(c.getStartRow(), c.getStartColumn(), c.getEndRow(), c.getEndColumn())));
		}
		// The queue is emptied, so each queued region is repainted once per flush.
		regions.clear();
	}
}
