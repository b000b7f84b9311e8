package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcSheet;

/**
 * The outline of a sheet as Show Detail and Hide Detail use it; an alias of {@link com.tf.calc.doc.CalcOutline}.
 */
public interface Outline {

	/** Adds the column groups to collapse for the columns first..last when summaries are left of the detail. */
	void collectColumnDetail(RangeList out, CalcSheet sheet, int first, int last);

	/** Adds the column groups to collapse for the columns first..last when summaries are right of the detail. */
	void collectColumnDetailSummaryRight(RangeList out, CalcSheet sheet, int first, int last);

	/** Adds the row groups to collapse for the rows first..last when summaries are above the detail. */
	void collectRowDetail(RangeList out, CalcSheet sheet, int first, int last);

	/** Adds the row groups to collapse for the rows first..last when summaries are below the detail. */
	void collectRowDetailSummaryBelow(RangeList out, CalcSheet sheet, int first, int last);

	/** Returns the hidden column groups whose summaries (right of them) lie in the area, or null. */
	Selection findDetailBelow(CalcSheet sheet, CellRef ref);

	/** Returns the hidden column groups whose summaries (left of them) lie in the area, or null. */
	Selection findDetailAbove(CalcSheet sheet, CellRef ref);

	/** Returns the hidden row groups whose summaries (below them) lie in the area, or null. */
	Selection findDetailRight(CalcSheet sheet, CellRef ref);

	/** Returns the hidden row groups whose summaries (above them) lie in the area, or null. */
	Selection findDetailLeft(CalcSheet sheet, CellRef ref);

	/** Tells whether some row (rows true) or column is grouped. */
	boolean hasLevels(boolean rows);

	/** Tells whether some row (rows true) or column is grouped. */
	boolean hasOutline(boolean rows);
}
