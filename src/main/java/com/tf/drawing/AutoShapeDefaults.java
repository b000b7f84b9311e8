package com.tf.drawing;

/**
 * The defaults of new auto shapes: taken from a shape, kept in the sheet's drawing context and given to each
 * shape drawn afterwards.
 */
public final class AutoShapeDefaults {

	private static final String[] KEYS = { DrawingShape.FILL_COLOR, DrawingShape.LINE_FORMAT,
			DrawingShape.SHADOW_FORMAT };

	private AutoShapeDefaults() {
	}

	/** Makes a shape's fill, line and shadow the defaults of the drawing context. */
	public static void apply(DrawingInfo info, DrawingShape shape) {
		// The defaults are cleared first so that a property the source shape lacks is not left
		// over from earlier defaults.
		info.getDefaults().clear();
		for (int i = 0; i < KEYS.length; i++) {
			Object v = shape.getProperty(KEYS[i]);
			// Absent properties are skipped, so the defaults hold only keys with values.
			if (v != null) {
				info.getDefaults().put(KEYS[i], v);
			}
		}
	}

	/** Gives a new shape the defaults of the drawing context. */
	public static void applyTo(DrawingInfo info, DrawingShape shape) {
		shape.setProperties(info.getDefaults());
	}
}
