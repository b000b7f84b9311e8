package com.tf.cvcalc.doc;

/**
 * A sheet's protection as the clear commands check it (see {@link SheetProtection}).
 */
public interface ProtectionSettings {

	/** Tells whether the sheet is protected. */
	boolean isProtected();

	/** Tells whether unlocked cells may be edited while protected. */
	boolean allowsUnlockedEdit();

	/** Tells whether allowed ranges may be edited while protected. */
	boolean allowsRangeEdit();

	/** Tells whether every cell of the ranges may be edited. */
	boolean isEditable(CellRange[] ranges);
}
