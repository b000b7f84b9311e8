package com.tf.cvcalc.view.edit;

/**
 * What the program's clipboard holds: copied or cut cells, or shapes.
 */
public interface ClipboardContents extends ClipContent {
}
