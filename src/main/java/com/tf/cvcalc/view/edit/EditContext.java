package com.tf.cvcalc.view.edit;

/**
 * The parameters an edit operation is created with (an {@link EditDescriptor}).
 */
public interface EditContext {

	/** Returns the named value. */
	Object get(Object key);

	/** Sets the named value. */
	Object put(String key, Object value);
}
