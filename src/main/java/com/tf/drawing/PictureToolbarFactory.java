package com.tf.drawing;

import com.tf.calc.view.CalcMainBean;

/**
 * Makes the picture toolbar of a window.
 */
public final class PictureToolbarFactory {

	private PictureToolbarFactory() {
	}

	/** Creates the picture toolbar of a window's bean (not yet placed). */
	public static PictureToolbar create(CalcMainBean bean) {
		// Each call makes a new, separate toolbar; the caller places it and keeps track of it.
		return new PictureToolbar(bean);
	}
}
