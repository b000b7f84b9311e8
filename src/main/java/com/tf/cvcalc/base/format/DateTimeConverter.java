package com.tf.cvcalc.base.format;

/**
 * Converts times of day to the serial numbers cells hold (a day is 1).
 */
public final class DateTimeConverter {

	private DateTimeConverter() {
	}

	/** Returns the serial number of a time of day (no date part). */
	public static double toSerialTime(int hour, int minute, int second) {
		// For example, 6:00:00 gives 21600 / 86400 = 0.25. The inputs are not range-checked.
		return (hour * 3600 + minute * 60 + second) / 86400.0;
	}
}
