package com.tf.calc.view;

/**
 * The view controller as the recalculation sees it; an alias of {@link CalcViewController}.
 */
public interface CalcController {

	/** Reports a refused operation and tells whether the caller should undo what was done before it. */
	boolean handleException(com.tf.calc.doc.exception.CalcException e);
}
