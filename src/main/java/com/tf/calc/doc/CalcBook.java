package com.tf.calc.doc;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.tf.calc.doc.formula.Adjustment;
import com.tf.calc.doc.formula.Formula;
import com.tf.calc.doc.formula.Recalculator;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.DefinedName;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.ValueObject;
import com.tf.ole.property.BuiltinPropertySet;

/**
 * A workbook: its sheets, defined names, format tables and properties; it recalculates and tells listeners after
 * every change.
 */
public class CalcBook implements Book, com.tf.cvcalc.doc.Workbook, com.tf.cvcalc.doc.SheetBook {

	/** Whether the book may not be changed. */
	private boolean readOnly;

	private ArrayList<CalcSheet> sheets = new ArrayList<CalcSheet>();
	private int active;
	private boolean modified;
	private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
	private ArrayList<DefinedName> names = new ArrayList<DefinedName>();
	private final FormatTable fonts = new FormatTable(new FontFormat());
	private final FormatTable formats = new FormatTable(new CellFormat());
	private final FormatTable strings = new FormatTable();
	private final ValueObject properties = new ValueObject(this);
	private final BuiltinPropertySet docInfo = new BuiltinPropertySet();
	private boolean backupEnabled = true;
	private int updateDepth;
	private boolean pending;
	private final SortOptions sortOptions = new SortOptions();

	/**
	 * Creates an empty book with the sheets Sheet1, Sheet2 and Sheet3, the first active.
	 */
	public CalcBook() {
		this(3);
	}

	/**
	 * Creates an empty book with a number of sheets named Sheet1, Sheet2, ...
	 */
	public CalcBook(int sheetCount) {
		// Names start at Sheet1.
		for (int i = 1; i <= sheetCount; i++) {
			sheets.add(new CalcSheet(this, "Sheet" + i));
		}
	}

	public int getSheetCount() {
		return sheets.size();
	}

	public CalcSheet getSheet(int index) {
		return sheets.get(index);
	}

	public CalcSheet getSheet(String name) {
		for (int i = 0; i < sheets.size(); i++) {
			// Sheet names are matched ignoring case.
			if (sheets.get(i).getName().equalsIgnoreCase(name)) {
				return sheets.get(i);
			}
		}
		return null;
	}

	public int indexOf(Sheet sheet) {
		return sheets.indexOf(sheet);
	}

	public CalcSheet getActiveSheet() {
		return sheets.get(active);
	}

	/** Returns the active sheet. */
	public CalcSheet getCurrentSheet() {
		return getActiveSheet();
	}

	/** Returns the active sheet. */
	public CalcSheet getSelectedSheet() {
		return getActiveSheet();
	}

	public int getActiveSheetIndex() {
		return active;
	}

	public void setActiveSheetIndex(int index) {
		// Only notifies; switching sheets neither recalculates nor marks the book modified.
		active = index;
		fireChanged();
	}

	public CalcSheet insertSheet(int index, String name) {
		if (name == null) {
			name = newSheetName();
		}
		CalcSheet s = new CalcSheet(this, name);
		sheets.add(index, s);
		// Inserting at or before the active sheet moves the index up so the same sheet stays
		// active. The size check keeps index 0 when this is the only sheet.
		if (index <= active && sheets.size() > 1) {
			active++;
		}
		changed();
		return s;
	}

	/** Returns an unused name "SheetN". */
	public String newSheetName() {
		// Starts at count + 1 and skips taken names: with three sheets, one of them "Sheet4", this
		// gives "Sheet5".
		int n = sheets.size() + 1;
		while (getSheet("Sheet" + n) != null) {
			n++;
		}
		return "Sheet" + n;
	}

	public void removeSheet(int index) {
		CalcSheet s = sheets.remove(index);
		// Names local to the removed sheet go with it. The loop runs backwards so a removal skips
		// no entry.
		for (int i = names.size() - 1; i >= 0; i--) {
			if (names.get(i).getScope() == s) {
				names.remove(i);
			}
		}
		// Removing a sheet before the active one, or the active last sheet, moves the index down
		// one, never below 0. With three sheets active at 2, removing 2 leaves active 1.
		if (active > index || active >= sheets.size()) {
			active = Math.max(0, active - 1);
		}
		changed();
	}

	public void moveSheet(int from, int to) {
		// The active sheet is tracked by object, so it stays active wherever the move puts it.
		CalcSheet a = getActiveSheet();
		CalcSheet s = sheets.remove(from);
		sheets.add(to, s);
		active = sheets.indexOf(a);
		changed();
	}

	/** Groups the rows (rows true) or columns of the selection's ranges one level deeper on the active sheet. */
	public void group(com.tf.cvcalc.doc.CellSelection sel, boolean rows) {
		getActiveSheet().getOutline().group(sel, rows);
		changed();
	}

	/** Inserts at an index a copy of a sheet (cells, formats, sizes, outline, protection) under a new name. */
	public CalcSheet copySheet(int from, int to, String name) {
		CalcSheet src = sheets.get(from);
		CalcSheet copy = new CalcSheet(this, name);
		// Batched so the cell copies recalculate and notify once, at endUpdate.
		beginUpdate();
		// Takes the source's sheet state, then renames and empties the cells so copyCell fills
		// them afresh.
		copy.restoreState(src.saveState());
		copy.setName(name);
		copy.getCellStore().setCells(new java.util.HashMap<Integer, com.tf.cvcalc.doc.CellEntry>());
		java.util.List<com.tf.cvcalc.doc.CellEntry> es = src.getCellStore().getEntries(
				new com.tf.cvcalc.doc.CellRange(0, 0, CalcSheet.MAX_ROWS - 1, CalcSheet.MAX_COLUMNS - 1));
		for (int i = 0; i < es.size(); i++) {
			com.tf.cvcalc.doc.CellEntry e = es.get(i);
			copy.copyCell(src, e.getRow(), e.getCol(), e.getRow(), e.getCol());
		}
		sheets.add(to, copy);
		// The same shift as insertSheet keeps the active sheet.
		if (to <= active && sheets.size() > 1) {
			active++;
		}
		endUpdate();
		// Runs after endUpdate, so outside any outer batch the book recalculates and notifies even
		// when the copy deferred nothing.
		changed();
		return copy;
	}

	/** Returns an unused name for a copy of a sheet: "Name (2)", "Name (3)"... */
	public String copyName(String name) {
		// Starts at (2): "Sheet1" gives "Sheet1 (2)", or "Sheet1 (3)" when that is taken.
		int n = 2;
		while (getSheet(name + " (" + n + ")") != null) {
			n++;
		}
		return name + " (" + n + ")";
	}

	/** Tells whether the book may not be changed (opened read-only). */
	public boolean isReadOnly() {
		return readOnly;
	}

	/** Sets whether the book may not be changed. */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/** Returns the sheets in order (a new list). */
	public List<CalcSheet> getSheets() {
		// A new list, so callers cannot reorder the book's sheets.
		return new ArrayList<CalcSheet>(sheets);
	}

	public boolean recalculate() {
		// Recalculates and notifies without marking the book modified.
		Recalculator.recalculate(this);
		fireChanged();
		return true;
	}

	public CalcBook getCalcEngine() {
		return this;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean b) {
		modified = b;
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	public void removeChangeListener(ChangeListener l) {
		listeners.remove(l);
	}

	public void fireChanged() {
		// Inside a batch the notice waits. endUpdate then runs a full changed(), which also
		// recalculates and marks the book modified.
		if (updateDepth > 0) {
			pending = true;
			return;
		}
		ChangeEvent e = new ChangeEvent(this);
		// Copied first, so a listener may add or remove listeners while being told.
		ChangeListener[] ls = listeners.toArray(new ChangeListener[listeners.size()]);
		for (int i = 0; i < ls.length; i++) {
			ls[i].stateChanged(e);
		}
	}

	/** Records a model change: recalculates, marks the book modified and tells the listeners (deferred in an update). */
	public void changed() {
		if (updateDepth > 0) {
			pending = true;
			return;
		}
		Recalculator.recalculate(this);
		modified = true;
		fireChanged();
	}

	/** Starts a batch of changes: recalculation and notification wait until the matching endUpdate. */
	public void beginUpdate() {
		updateDepth++;
	}

	/** Ends a batch of changes; the outermost end recalculates and notifies once if anything changed. */
	public void endUpdate() {
		// Only the outermost end flushes. Every beginUpdate needs one endUpdate, or changes stay
		// pending.
		if (--updateDepth == 0 && pending) {
			pending = false;
			changed();
		}
	}

	/** Applies a structure edit to every formula and defined name of the book. */
	void adjustFormulas(Adjustment a) {
		for (int s = 0; s < sheets.size(); s++) {
			CalcSheet sheet = sheets.get(s);
			List<CellEntry> es = sheet.getCellStore().getEntries(null);
			for (int i = 0; i < es.size(); i++) {
				CellEntry e = es.get(i);
				if (e.getFormula() != null) {
					// Keeps the cell's value and swaps in the adjusted formula.
					e.setContent(e.getValue(), e.getFormula().adjust(a, sheet));
				}
			}
		}
		for (int i = 0; i < names.size(); i++) {
			DefinedName n = names.get(i);
			if (n.getFormula() != null) {
				// Each name is adjusted relative to its host sheet.
				n.setFormula(n.getFormula().adjust(a, n.getHost()));
			}
		}
	}

	/**
	 * Defines (or redefines) a name: the definition is formula text ("=Sheet1!$A$1:$B$3" or "=$A$1" for the
	 * scope's or active sheet); scope null makes the name global. Throws FormulaException for a bad definition.
	 */
	public DefinedName defineName(String name, String definition, CalcSheet scope) {
		// Global names still parse against the active sheet, so "=$A$1" refers to that sheet as it
		// is at definition time.
		CalcSheet host = scope != null ? scope : getActiveSheet();
		// Parsed before the search, so a bad definition throws and leaves the names unchanged.
		DefinedName n = new DefinedName(name, Formula.parseName(definition, host), scope, host);
		for (int i = 0; i < names.size(); i++) {
			DefinedName o = names.get(i);
			// Same name (ignoring case) in the same scope is replaced in place, keeping its
			// position.
			if (o.getName().equalsIgnoreCase(name) && o.getScope() == scope) {
				names.set(i, n);
				changed();
				return n;
			}
		}
		names.add(n);
		changed();
		return n;
	}

	/** Returns the name visible from a sheet: its local name first, else the global one; null if none. */
	public DefinedName findName(String name, CalcSheet from) {
		DefinedName global = null;
		for (int i = 0; i < names.size(); i++) {
			DefinedName n = names.get(i);
			// Deleted names are never found.
			if (n.getName().equalsIgnoreCase(name) && !n.isDeleted()) {
				// A local name wins at once. With from null, only global names are found.
				if (n.getScope() == from && from != null) {
					return n;
				}
				if (n.getScope() == null) {
					global = n;
				}
			}
		}
		return global;
	}

	/** Removes a defined name. */
	public void removeName(DefinedName n) {
		names.remove(n);
		changed();
	}

	/** Returns the number of defined names. */
	public int getNameCount() {
		return names.size();
	}

	/** Returns a defined name by index. */
	public DefinedName getDefinedName(int index) {
		return names.get(index);
	}

	/** Returns the font table (entry 0 is the default font). */
	public FormatTable getFontFormats() {
		return fonts;
	}

	/** Returns the cell format table (entry 0 is the default format). */
	public FormatTable getFormatTable() {
		return formats;
	}

	/** Returns the cell format table. */
	public FormatTable getFormatList() {
		return formats;
	}

	/** Returns the style table (the cell format table). */
	public FormatTable getStyleTable() {
		return formats;
	}

	/** Returns the table holding the palette (the cell format table). */
	public FormatTable getPalette() {
		return formats;
	}

	/** Returns the shared string table. */
	public FormatTable getSharedStrings() {
		return strings;
	}

	/** Returns the document properties (title, author, dates, summary fields). */
	public BuiltinPropertySet getDocInfo() {
		return docInfo;
	}

	/** Returns the document properties. */
	public BuiltinPropertySet getSummaryInfo() {
		return docInfo;
	}

	/** Returns the document properties. */
	public BuiltinPropertySet getDocumentInfo() {
		return docInfo;
	}

	/** Returns the document properties. */
	public BuiltinPropertySet getBuiltinProperties() {
		return docInfo;
	}

	/** Returns the document properties. */
	public BuiltinPropertySet getSummaryProperties() {
		return docInfo;
	}

	/** Tells whether the next save of the book's .xls file first keeps the old file as .bak (once per book). */
	public boolean isBackupEnabled() {
		return backupEnabled;
	}

	/** Sets whether the next save keeps a .bak of the old file. */
	public void setBackupEnabled(boolean b) {
		backupEnabled = b;
	}

	/** Returns the book's properties map. */
	public ValueObject getProperties() {
		return properties;
	}

	/**
	 * Returns a deep snapshot of the book: sheets in order, each sheet's cells, formats, rows and columns, merges,
	 * outline, protection and selection, the names and the active sheet.
	 */
	public Object saveState() {
		Object[] states = new Object[sheets.size()];
		for (int i = 0; i < sheets.size(); i++) {
			states[i] = sheets.get(i).saveState();
		}
		ArrayList<DefinedName> ns = new ArrayList<DefinedName>();
		for (int i = 0; i < names.size(); i++) {
			// Names are cloned so later edits do not reach the snapshot.
			ns.add((DefinedName) names.get(i).clone());
		}
		// The list is copied but holds the same sheet objects; their contents come back from
		// states.
		return new Object[] { new ArrayList<CalcSheet>(sheets), states, ns, Integer.valueOf(active) };
	}

	/** Puts back a snapshot taken by saveState (the same sheet objects come back), recalculates and notifies. */
	@SuppressWarnings("unchecked")
	public void restoreState(Object state) {
		Object[] s = (Object[]) state;
		// Sheets removed since the snapshot return as the same objects; sheets added since are
		// dropped.
		sheets = new ArrayList<CalcSheet>((List<CalcSheet>) s[0]);
		Object[] states = (Object[]) s[1];
		for (int i = 0; i < sheets.size(); i++) {
			sheets.get(i).restoreState(states[i]);
		}
		names = new ArrayList<DefinedName>();
		for (DefinedName n : (List<DefinedName>) s[2]) {
			// Cloned again, so one snapshot can be restored more than once.
			names.add((DefinedName) n.clone());
		}
		active = ((Integer) s[3]).intValue();
		// Marks the book modified, even when restoring an unmodified state.
		changed();
	}

	/** Returns the book's sort settings (the Sort dialog's options), read by the quick sort buttons. */
	public SortOptions getSortOptions() {
		return sortOptions;
	}

	/** Returns a copy of the book's sort settings under the descending sort's names. */
	public SortInfo getSortInfo() {
		// A new object on each call.
		return new SortInfo(sortOptions);
	}

	/**
	 * Returns the stored form of a defined name's definition (its text, UTF-8) as seen from a sheet, or null when
	 * there is no such name.
	 */
	public byte[] getNameDefinition(String name, int sheetIndex) {
		// The sheet index must be valid: the sheet is looked up before the name.
		DefinedName n = findName(name, getSheet(sheetIndex));
		String d = n == null ? null : n.getDefinition();
		return d == null ? null : d.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Returns the active sheet, which manages its shapes. */
	public CalcSheet getDrawingManager() {
		return getActiveSheet();
	}
}
