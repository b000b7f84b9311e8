package com.tf.cvcalc.doc;

/**
 * The properties map of a book or of the application, as the file actions name it.
 */
public interface FSInfoModel extends BookProperties {
}
