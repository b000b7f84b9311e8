package com.tf.cvcalc.doc;

/**
 * A cell comment (alias of Comment; the concrete class is CommentInfo).
 */
public interface CellComment extends Comment {
}
