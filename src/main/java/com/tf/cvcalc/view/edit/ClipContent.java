package com.tf.cvcalc.view.edit;

/**
 * What the program's clipboard holds (see {@link ClipboardContents}).
 */
public interface ClipContent {
}
