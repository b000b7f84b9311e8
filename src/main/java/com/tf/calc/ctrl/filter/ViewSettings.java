package com.tf.calc.ctrl.filter;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.PersistentSettings;

/**
 * The view preferences: which bars the windows show (formula bar, status bar, standard, formatting, drawing
 * and picture toolbars), kept apart for the normal view, full screen (the alternate mode) and print preview,
 * and stored in the application's settings.
 */
public class ViewSettings {

	/** The component names of the bars whose visibility the settings keep. */
	public static final String[] BARS = { "Standard", "Formatting", "Drawing", "Picture", "FormulaBar", "StatusBar" };

	/** The settings key of the full-screen flag. */
	private static final String FULL_SCREEN = "boolean view.FullScreen";

	/** Only static members. */
	protected ViewSettings() {
	}

	/** Returns the settings key prefix of the current mode: preview, full screen or normal. */
	private static String mode() {
		// Preview wins over full screen: a window in print preview reads and writes the preview
		// keys even while the full-screen flag is on.
		return isPreviewMode() ? "view.preview." : isFullScreenMode() ? "view.fullscreen." : "view.";
	}

	/**
	 * Tells whether the bar with a component name is shown in a mode (prefix); by default the normal view
	 * shows the standard and formatting toolbars, the formula bar and the status bar, print preview shows
	 * the standard toolbar only and full screen shows none.
	 */
	private static boolean get(String prefix, String bar) {
		boolean def;
		if (prefix.equals("view.")) {
			// In the normal view, every bar but Drawing and Picture is shown by default.
			def = !bar.equals("Drawing") && !bar.equals("Picture");
		} else {
			// Full screen defaults every bar to hidden; preview shows only Standard.
			def = prefix.equals("view.preview.") && bar.equals("Standard");
		}
		// Keys look like "boolean view.preview.Standard". The type word is part of the key, so set
		// must build exactly the same string.
		return PersistentSettings.getInstance().getBoolean("boolean " + prefix + bar, def);
	}

	private static void set(String prefix, String bar, boolean shown) {
		// Same key form as get, so a stored value overrides that mode's default.
		PersistentSettings.getInstance().setBoolean("boolean " + prefix + bar, shown);
	}

	/** Tells whether the bar with a component name is shown in the current mode. */
	public static boolean isShown(String bar) {
		// The mode is worked out on every call, so the answer follows the active frame's preview
		// state.
		return get(mode(), bar);
	}

	/** Sets whether the bar with a component name is shown in the current mode. */
	public static void setShown(String bar, boolean shown) {
		set(mode(), bar, shown);
	}

	/** Tells whether the windows are in full-screen mode. */
	public static boolean isFullScreenMode() {
		// Off when never stored. One flag serves all windows.
		return PersistentSettings.getInstance().getBoolean(FULL_SCREEN, false);
	}

	/** Sets whether the windows are in full-screen mode. */
	public static void setFullScreen(boolean fullScreen) {
		PersistentSettings.getInstance().setBoolean(FULL_SCREEN, fullScreen);
	}

	/** Tells whether the alternate mode (full screen), with its own bar settings, is on. */
	public static boolean isAlternateMode() {
		// Full screen is the only alternate mode; preview keys are not included.
		return isFullScreenMode();
	}

	/** Tells whether the active window shows the print preview. */
	public static boolean isPreviewMode() {
		// With no active frame, nothing is in preview.
		CalcBookFrame f = CalcApplication.getInstance().getActiveFrame();
		return f != null && f.isPreviewMode();
	}

	/** Same as {@link #isPreviewMode()}. */
	public static boolean isPrintPreviewMode() {
		return isPreviewMode();
	}

	/** Tells whether the normal view shows the formula bar. */
	public static boolean isFormulaBarVisible() {
		// Always reads the normal-view key, whatever mode is current.
		return get("view.", "FormulaBar");
	}

	/** Sets whether the normal view shows the formula bar. */
	public static void setFormulaBarVisible(boolean b) {
		set("view.", "FormulaBar", b);
	}

	/** Tells whether full screen shows the formula bar. */
	public static boolean isAlternateFormulaBarVisible() {
		// Reads the full-screen key even outside full screen; false unless stored.
		return get("view.fullscreen.", "FormulaBar");
	}

	/** Sets whether full screen shows the formula bar. */
	public static void setAlternateFormulaBarVisible(boolean b) {
		set("view.fullscreen.", "FormulaBar", b);
	}

	/** Tells whether the normal view shows the status bar. */
	public static boolean isStatusBarShown() {
		return get("view.", "StatusBar");
	}

	/** Sets whether the normal view shows the status bar. */
	public static void setStatusBarShown(boolean b) {
		set("view.", "StatusBar", b);
	}

	/** Tells whether full screen shows the status bar. */
	public static boolean isFullScreenStatusBarShown() {
		return get("view.fullscreen.", "StatusBar");
	}

	/** Sets whether full screen shows the status bar. */
	public static void setFullScreenStatusBarShown(boolean b) {
		set("view.fullscreen.", "StatusBar", b);
	}

	/** Tells whether the normal view shows the standard toolbar. */
	public static boolean isStandardToolbarVisible() {
		return get("view.", "Standard");
	}

	/** Sets whether the normal view shows the standard toolbar. */
	public static void setStandardToolbarVisible(boolean b) {
		set("view.", "Standard", b);
	}

	/** Tells whether print preview shows the standard toolbar. */
	public static boolean isPreviewStandardToolbarVisible() {
		// True unless turned off: Standard is the only bar preview shows by default.
		return get("view.preview.", "Standard");
	}

	/** Sets whether print preview shows the standard toolbar. */
	public static void setPreviewStandardToolbarVisible(boolean b) {
		set("view.preview.", "Standard", b);
	}

	/** Tells whether the normal view shows the formatting toolbar. */
	public static boolean isFormattingToolbarVisible() {
		return get("view.", "Formatting");
	}

	/** Sets whether the normal view shows the formatting toolbar. */
	public static void setFormattingToolbarVisible(boolean b) {
		set("view.", "Formatting", b);
	}

	/** Tells whether print preview shows the formatting toolbar. */
	public static boolean isPreviewFormattingToolbarVisible() {
		// False unless stored, unlike the normal view's default.
		return get("view.preview.", "Formatting");
	}

	/** Sets whether print preview shows the formatting toolbar. */
	public static void setPreviewFormattingToolbarVisible(boolean b) {
		set("view.preview.", "Formatting", b);
	}

	/** Tells whether the normal view shows the drawing toolbar. */
	public static boolean isDrawingToolbarVisible() {
		// False unless stored, even in the normal view.
		return get("view.", "Drawing");
	}

	/** Sets whether the normal view shows the drawing toolbar. */
	public static void setDrawingToolbarVisible(boolean b) {
		set("view.", "Drawing", b);
	}

	/** Tells whether full screen shows the drawing toolbar. */
	public static boolean isAlternateDrawingToolbarVisible() {
		// False unless stored, like every full-screen bar.
		return get("view.fullscreen.", "Drawing");
	}

	/** Sets whether full screen shows the drawing toolbar. */
	public static void setAlternateDrawingToolbarVisible(boolean b) {
		set("view.fullscreen.", "Drawing", b);
	}

	/** Sets whether the normal view shows the picture toolbar. */
	public static void setPictureToolbarShown(boolean b) {
		set("view.", "Picture", b);
	}

	/** Same as {@link #setPictureToolbarShown(boolean)}. */
	public static void setPictureToolbarVisible(boolean b) {
		// Both names write the normal-view Picture key.
		setPictureToolbarShown(b);
	}

	/** Sets whether full screen shows the picture toolbar. */
	public static void setFullScreenPictureToolbarShown(boolean b) {
		set("view.fullscreen.", "Picture", b);
	}

	/** Sets whether print preview shows the picture toolbar. */
	public static void setPreviewPictureToolbarVisible(boolean b) {
		set("view.preview.", "Picture", b);
	}
}
