package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

import com.tf.calc.doc.CalcSheet;

/**
 * The drawing context of a sheet: the properties new auto shapes start with, and the lock that holds back
 * repaints while several shapes change.
 */
public class DrawingInfo {

	private final CalcSheet sheet;
	private final Map<Object, Object> defaults = new HashMap<Object, Object>();
	/**
	 * This counts nested locks; repaints wait until it is back to zero.
	 */
	private int locks;

	/**
	 * Creates the drawing context of a sheet.
	 */
	public DrawingInfo(CalcSheet sheet) {
		this.sheet = sheet;
	}

	/** Returns the properties (fill, line, shadow) new auto shapes start with. */
	public Map<Object, Object> getDefaults() {
		// The live map is returned; callers edit the defaults through it.
		return defaults;
	}

	/** Returns the colours the sheet's shapes pick by index. */
	public ColorScheme getColorScheme() {
		// Each call returns a new scheme.
		return new ColorScheme();
	}

	/** Holds back refreshes until the matching unlock. */
	public void lock() {
		locks++;
	}

	/** Ends a lock; the last one refreshes the views. */
	public void unlock() {
		// Only the outermost unlock refreshes: lock, lock, unlock leaves 1 and no refresh. Each
		// unlock must match a lock, or the count drops below zero and refresh stays held back.
		if (--locks == 0) {
			refresh();
		}
	}

	/** Tells the views to repaint the sheet's shapes, unless locked. */
	public void refresh() {
		// A refresh asked for while locked is dropped, not queued. The final unlock refreshes
		// instead.
		if (locks == 0) {
			sheet.getBook().fireChanged();
		}
	}
}
