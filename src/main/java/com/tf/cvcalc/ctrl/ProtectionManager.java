package com.tf.cvcalc.ctrl;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.view.ui.ProtectController;

/**
 * Protection and edit status of the active window, evaluated on demand from its active sheet
 * and book.
 */
public class ProtectionManager implements Protection, ProtectionControl, ProtectionController, ProtectionState,
		SheetProtection, EditStatus, InputRestriction, MergedCellController, ShareManager {

	/** The one manager. */
	public static final ProtectionManager INSTANCE = new ProtectionManager();

	/**
	 * Null when no window is active; every query below handles that case first.
	 */
	private static CalcSheet getSheet() {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		return frame == null ? null : frame.getActiveSheet();
	}

	/**
	 * Returns whether the active sheet is protected.
	 */
	public boolean isProtected() {
		CalcSheet sheet = getSheet();
		// No active sheet counts as unprotected, and the short circuit keeps a null sheet from
		// being dereferenced.
		return sheet != null && sheet.getProtection().isProtected();
	}

	/**
	 * Returns whether protection restricts input on the active sheet.
	 */
	public boolean isEnabled() {
		// isEnabled, isCellLockEnabled and isActive all reduce to isProtected, so they always
		// agree.
		return isProtected();
	}

	/**
	 * Returns whether locked cells refuse input on the active sheet.
	 */
	public boolean isCellLockEnabled() {
		return isProtected();
	}

	/**
	 * Returns whether pasting onto merged cells is restricted, which protection does.
	 */
	public boolean isActive() {
		return isProtected();
	}

	/**
	 * Returns whether the active document is read-only.
	 */
	public boolean isReadOnly() {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		return frame != null && frame.isReadOnly();
	}

	/**
	 * Returns whether the book refuses all input, as a read-only (shared) book does.
	 */
	public boolean isInputBlocked() {
		return isReadOnly();
	}

	/**
	 * Returns whether the active sheet's protection has a password.
	 */
	public boolean hasPassword() {
		CalcSheet sheet = getSheet();
		return sheet != null && sheet.getProtection().hasPassword();
	}

	/**
	 * Returns whether shapes and comments may be changed on the active sheet.
	 */
	public boolean isObjectEditingAllowed() {
		CalcSheet sheet = getSheet();
		// With no sheet, or an unprotected one, objects may be edited; the allow flag matters only
		// under protection.
		return sheet == null || !sheet.getProtection().isProtected()
				|| sheet.getProtection().isAllowed(com.tf.cvcalc.doc.SheetProtection.ALLOW_OBJECTS);
	}

	/**
	 * Removes the password of the active sheet's protection and tells the actions.
	 */
	public void removePassword() {
		CalcSheet sheet = getSheet();
		if (sheet != null) {
			sheet.getProtection().setPassword(null, false);
		}
		// Fired even when there is no active sheet, so actions are re-evaluated either way.
		fireProtectionChanged();
	}

	/**
	 * Tells every action that the protection of the active sheet changed.
	 */
	public void fireProtectionChanged() {
		// ProtectController listeners hear first; then every action's enabled state is refreshed.
		ProtectController.INSTANCE.fireChanged();
		StateUpdater.INSTANCE.update();
	}
}
