package com.tf.cvcalc.view.edit;

/**
 * An edit operation handed to {@link EditManager#perform(EditCommand)}.
 */
public interface EditCommand {
}
