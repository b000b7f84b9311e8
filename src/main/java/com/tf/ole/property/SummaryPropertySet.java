package com.tf.ole.property;

/**
 * The document summary properties of a book: manager, company and category.
 */
public interface SummaryPropertySet {

	/** Returns the manager. */
	String getManager();

	/** Sets the manager. */
	void setManager(String s);

	/** Returns the company. */
	String getCompany();

	/** Sets the company. */
	void setCompany(String s);

	/** Returns the category. */
	String getCategory();

	/** Sets the category. */
	void setCategory(String s);

	/** Sets the time of the last save. */
	void setLastSaveTime(java.util.Date d);
}
