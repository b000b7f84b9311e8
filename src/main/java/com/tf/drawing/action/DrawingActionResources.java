package com.tf.drawing.action;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.view.ui.BaseAction;

/**
 * The icons, popup texts and tooltips of the drawing actions, read from {@link CalcResources}
 * under {@code DRAWING_ICON_}, {@code DRAWING_POPUP_} and {@code DRAWING_TOOLTIP_} plus the
 * action name.
 */
public final class DrawingActionResources {

	private DrawingActionResources() {
	}

	/**
	 * Returns the icon file name of the drawing action, relative to {@link BaseAction#ICON_DIR}.
	 */
	public static String getIconName(String name) {
		// The key is the prefix plus the action name. For example, an action named Line reads
		// DRAWING_ICON_Line.
		return CalcResources.getString("DRAWING_ICON_" + name);
	}

	/**
	 * Returns the classpath path of the drawing action's icon.
	 */
	public static String getIconPathFor(String name) {
		// The two parts are joined with no separator, so ICON_DIR must end with one or the name
		// must begin with one.
		return BaseAction.ICON_DIR + getIconName(name);
	}

	/**
	 * Returns the popup menu text of the drawing action.
	 */
	public static String getPopupText(String name) {
		return CalcResources.getString("DRAWING_POPUP_" + name);
	}

	/**
	 * Returns the tooltip of the drawing action.
	 */
	public static String getToolTipFor(String name) {
		return CalcResources.getString("DRAWING_TOOLTIP_" + name);
	}
}
