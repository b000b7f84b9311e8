package com.tf.drawing.util;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingBean;
import com.tf.drawing.FillFormat;

/**
 * Sets shape fills from the toolbar colour choosers.
 */
public final class FillUtil {

	private FillUtil() {
	}

	/** Gives a fill the scheme colour of the chooser's index; index 0 ("No Fill") leaves it unfilled. */
	public static void applyFillColor(FillFormat fill, TFColorChooser chooser, ColorScheme scheme, DrawingBean bean) {
		int index = chooser.getSelectedIndex();
		// Index 0 only turns the filling off; the fill's colour stays as it was.
		if (index == 0) {
			fill.setFilled(false);
		} else {
			// The mask keeps the low 24 bits, so a top alpha byte is dropped: 0xFF3366CC becomes
			// 0x3366CC.
			fill.setColor(scheme.getColor(index).getRGB() & 0xFFFFFF);
		}
	}
}
