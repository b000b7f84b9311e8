package com.tf.cvcalc.ctrl;

/**
 * A name under which actions list their enablement checks.
 */
public interface Controller extends Condition {
}
