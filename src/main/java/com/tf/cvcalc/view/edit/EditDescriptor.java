package com.tf.cvcalc.view.edit;

import java.util.HashMap;

/**
 * The parameters of an edit operation: its type, its sub-type and named values such as the book view, the sheet
 * and the ranges.
 */
public class EditDescriptor extends HashMap<String, Object> implements EditContext {

	private static final long serialVersionUID = 1L;

	/** The edit type: 0 copy, 1 cut, 2 format painting once, 3 format painting until cancelled. */
	private int type;

	/** The sub-type, for the clipboard edits the copy type of EditChecker. */
	private int subType;

	/**
	 * Creates a descriptor of the type.
	 */
	public EditDescriptor(int type) {
		// The sub-type defaults to 0.
		this(type, 0);
	}

	/**
	 * Creates a descriptor of the type and sub-type.
	 */
	public EditDescriptor(int type, int subType) {
		// EditManager treats types 0 and 1 as clipboard edits that stay waiting after they are
		// performed.
		this.type = type;
		this.subType = subType;
	}

	/** Returns the edit type. */
	public int getType() {
		return type;
	}

	/** Sets the edit type. */
	public void setType(int type) {
		// Only the type can change after creation; the sub-type is fixed.
		this.type = type;
	}

	/** Returns the sub-type. */
	public int getSubType() {
		return subType;
	}
}
