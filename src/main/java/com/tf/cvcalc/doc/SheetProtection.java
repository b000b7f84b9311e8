package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcSheet;

/**
 * The protection of a sheet: on/off, password verifier, allowed operations, and the locked cells.
 */
public class SheetProtection implements ProtectionSettings {

	/** Allowed operation: format rows and columns (resize). */
	public static final int ALLOW_FORMAT_ROWS_COLUMNS = 1;
	/** Allowed operation: format cells. */
	public static final int ALLOW_FORMAT_CELLS = 2;
	/** Allowed operation: insert rows and columns. */
	public static final int ALLOW_INSERT = 4;
	/** Allowed operation: delete rows and columns. */
	public static final int ALLOW_DELETE = 8;
	/** Allowed operation: edit objects. */
	public static final int ALLOW_OBJECTS = 16;

	private final CalcSheet sheet;
	private boolean protectedFlag;
	/**
	 * 0 stands for no password.
	 */
	private int passwordHash;
	private int allowed;

	/**
	 * Creates the (off) protection of a sheet.
	 */
	public SheetProtection(CalcSheet sheet) {
		this.sheet = sheet;
	}

	/** Tells whether the sheet is protected. */
	public boolean isProtected() {
		return protectedFlag;
	}

	/** Turns protection on or off; a change marks the book changed. */
	public void setProtected(boolean b) {
		// Only an actual change marks the book changed.
		if (protectedFlag != b) {
			protectedFlag = b;
			sheet.getBook().changed();
		}
	}

	/** Sets the password (null or empty for none); hashed tells that the text is already the hex verifier. */
	public void setPassword(String password, boolean hashed) {
		if (password == null || password.length() == 0) {
			passwordHash = 0;
		} else {
			// Hashed text is read as hex, so "1A2B" gives 0x1A2B; text that is not hex throws
			// NumberFormatException.
			passwordHash = hashed ? Integer.parseInt(password, 16) : hashPassword(password);
		}
	}

	/** Returns the password verifier (0 when there is no password). */
	public int getPasswordHash() {
		return passwordHash;
	}

	/** Sets the password verifier (0 for none), as read from a file. */
	public void setPasswordHash(int hash) {
		passwordHash = hash;
	}

	/** Tells whether a password is set. */
	public boolean hasPassword() {
		return passwordHash != 0;
	}

	/** Tells whether a password matches (any text matches when none is set). */
	public boolean checkPassword(String password) {
		// Without a password any text matches, null included.
		return passwordHash == 0 || (password != null && hashPassword(password) == passwordHash);
	}

	/** Protects the sheet with a password (null for none). */
	public void protect(String password) {
		setPassword(password, false);
		protectedFlag = true;
	}

	/** Removes protection when the password matches, and tells whether it did. */
	public boolean unprotect(String password) {
		if (!checkPassword(password)) {
			return false;
		}
		protectedFlag = false;
		// Unprotecting also clears the password.
		passwordHash = 0;
		return true;
	}

	/** Tells whether an operation (ALLOW_*) is allowed while protected. */
	public boolean isAllowed(int operation) {
		return (allowed & operation) != 0;
	}

	/** Allows or forbids an operation (ALLOW_*) while protected. */
	public void setAllowed(int operation, boolean b) {
		// Sets or clears only the given bits; the other operations keep their state.
		allowed = b ? allowed | operation : allowed & ~operation;
	}

	/** Returns the allowed operations as bits. */
	public int getAllowed() {
		return allowed;
	}

	/** Tells whether unlocked cells may be edited while protected. */
	public boolean allowsUnlockedEdit() {
		return true;
	}

	/** Tells whether ranges may be edited by permission while protected (not supported). */
	public boolean allowsRangeEdit() {
		return false;
	}

	/** Tells whether every cell of the ranges may be edited (not protected, or none locked). */
	public boolean isEditable(CellRange[] ranges) {
		if (!protectedFlag) {
			return true;
		}
		for (int i = 0; i < ranges.length; i++) {
			if (hasLocked(ranges[i])) {
				return false;
			}
		}
		return true;
	}

	/** Tells whether a cell may be edited. */
	public boolean isEditable(int row, int col) {
		return !protectedFlag || !sheet.getCell(row, col).isLocked();
	}

	/** Tells whether an area holds a locked cell. */
	private boolean hasLocked(CellRef r) {
		java.util.List<CellEntry> es = sheet.getCellStore().getEntries(r);
		// Fewer stored entries than cells means some cells are empty, and those count as locked.
		// The long product keeps a whole-sheet area from overflowing int.
		if (es.size() < (long) r.getRowCount() * r.getColumnCount()) {
			return true;
		}
		for (int i = 0; i < es.size(); i++) {
			if (es.get(i).isLocked()) {
				return true;
			}
		}
		return false;
	}

	/** Returns the locked cells while protected (empty when not): contains and intersects test for a locked cell. */
	public Selection getLockedCells() {
		// A new view on each call; all views read the current flag, so they follow later changes.
		return new LockedArea();
	}

	/** Same as getLockedCells. */
	public Selection getLockedRanges() {
		return new LockedArea();
	}

	/** Same as getLockedCells. */
	public Selection getLockedArea() {
		return new LockedArea();
	}

	/** Takes over the settings of another instance. */
	public void set(SheetProtection other) {
		// Settings only; this instance keeps its own sheet.
		protectedFlag = other.protectedFlag;
		passwordHash = other.passwordHash;
		allowed = other.allowed;
	}

	/** Returns the Excel 16-bit password verifier of a text. */
	public static int hashPassword(String password) {
		int v = 0;
		for (int i = password.length() - 1; i >= 0; i--) {
			// Rotates the 15-bit value left by one; bit 14 wraps to bit 0. Characters go last to
			// first, low byte only.
			v = ((v >> 14) & 1) | ((v << 1) & 0x7fff);
			v ^= password.charAt(i) & 0xff;
		}
		v = ((v >> 14) & 1) | ((v << 1) & 0x7fff);
		// For "a": 0x61 rotates to 0xC2, the length 1 makes 0xC3, and the constant makes 0xCE88.
		return v ^ password.length() ^ 0xCE4B;
	}

	/** The live view of the locked cells of the protected sheet. */
	private final class LockedArea extends Selection {
		LockedArea() {
			// Holds the whole sheet as its one range, so its bounds cover everything; the
			// overrides below decide what is locked.
			addRange(new CellRange(0, 0, CellRange.MAX_ROW, CellRange.MAX_COLUMN));
		}

		public boolean contains(int row, int col) {
			// Reads the protection flag on each call, so this is false whenever the sheet is not
			// protected.
			return protectedFlag && sheet.getCell(row, col).isLocked();
		}

		public boolean contains(CellRef ref) {
			// For an area, contains means it holds at least one locked cell, the same as
			// intersects.
			return intersects(ref);
		}

		public boolean intersects(CellRef ref) {
			return protectedFlag && hasLocked(ref);
		}
	}
}
