package com.tf.calc.view.ui;

/**
 * The status bar as the summary actions see it.
 */
public interface StatusBar {

	/** Picks the summary function: 0 none, 1 average, 2 counta, 3 count, 4 max, 5 min, 6 sum. */
	void setFunctionType(int function);
}
