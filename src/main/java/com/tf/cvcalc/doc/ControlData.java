package com.tf.cvcalc.doc;

/**
 * The data of a form control shape (button, check box, list...): its kind and the cell it is linked to.
 */
public class ControlData {

	/**
	 * Both fields are final; linking a control elsewhere needs a new ControlData.
	 */
	private final int kind;
	private final CellRange linkedCell;

	/**
	 * Creates the data of a control of a kind linked to a cell (null when not linked).
	 */
	public ControlData(int kind, CellRange linkedCell) {
		this.kind = kind;
		this.linkedCell = linkedCell;
	}

	/** Returns the kind of control. */
	public int getKind() {
		return kind;
	}

	/** Returns the linked cell, or null. */
	public CellRange getLinkedCell() {
		return linkedCell;
	}
}
