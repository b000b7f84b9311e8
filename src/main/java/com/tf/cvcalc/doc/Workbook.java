package com.tf.cvcalc.doc;

import com.tf.ole.property.BuiltinPropertySet;

/**
 * A workbook seen through its document properties (the concrete class is calc.doc.CalcBook).
 */
public interface Workbook extends Book {

	/** Returns the document properties. */
	BuiltinPropertySet getBuiltinProperties();

	/** Returns the document properties. */
	BuiltinPropertySet getSummaryProperties();

	/** Returns the document properties. */
	BuiltinPropertySet getDocumentInfo();
}
