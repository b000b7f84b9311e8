package com.tf.calc.doc;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.SortRecord;

/**
 * The cell store as the descending sort sees it.
 */
public interface SheetCells {

	/** Returns a new list with one record per row (byRows) or column of a range, keyed by the active cell's line. */
	EntryList<SortRecord> getSortRecords(CellRange range, boolean byRows);
}
