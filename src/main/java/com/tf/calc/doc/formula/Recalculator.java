/*
 * Recalculates every formula cell of a book so that each runs after the formula cells it reads.
 * recalculate first gives each formula cell an id and builds, per sheet and column, a list of rows
 * mapped to ids. It then reads each formula's references, following defined names through refs,
 * and links each referenced formula cell to the cells that read it. Cells are evaluated as their
 * predecessors finish; when only cells in cycles remain, the lowest id left is forced to run with
 * the values it finds.
 */
package com.tf.calc.doc.formula;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.DefinedName;

/**
 * Recalculates every formula of a book in dependency order; cells in a reference cycle are evaluated once, in
 * sheet, row and column order, from the values they find.
 */
public final class Recalculator {

	private Recalculator() {
	}

	/** Recalculates all formulas of the book. */
	public static void recalculate(CalcBook book) {
		List<CellEntry> cells = new ArrayList<CellEntry>();
		Map<CalcSheet, int[][][]> index = new IdentityHashMap<CalcSheet, int[][][]>();
		for (int s = 0; s < book.getSheetCount(); s++) {
			CalcSheet sheet = book.getSheet(s);
			List<CellEntry> all = sheet.getCellStore().getEntries(null);
			// Counting first lets the second pass allocate each column's arrays at their exact
			// size, and only for columns that hold formulas.
			int[] counts = new int[CalcSheet.MAX_COLUMNS];
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).getFormula() != null) {
					counts[all.get(i).getCol()]++;
				}
			}
			int[][] rows = new int[CalcSheet.MAX_COLUMNS][];
			int[][] idOf = new int[CalcSheet.MAX_COLUMNS][];
			int[] fill = new int[CalcSheet.MAX_COLUMNS];
			for (int i = 0; i < all.size(); i++) {
				CellEntry e = all.get(i);
				if (e.getFormula() != null) {
					int c = e.getCol();
					if (rows[c] == null) {
						rows[c] = new int[counts[c]];
						idOf[c] = new int[counts[c]];
					}
					// Rows and ids go in store order; the binary search below needs each column's
					// rows ascending, which holds when the store lists entries row by row.
					rows[c][fill[c]] = e.getRow();
					idOf[c][fill[c]++] = cells.size();
					cells.add(e);
				}
			}
			index.put(sheet, new int[][][] { rows, idOf });
		}
		int n = cells.size();
		int[] indeg = new int[n];
		List<List<Integer>> succ = new ArrayList<List<Integer>>(n);
		for (int i = 0; i < n; i++) {
			succ.add(new ArrayList<Integer>(2));
		}
		for (int i = 0; i < n; i++) {
			CellEntry e = cells.get(i);
			List<Node.Ref> refs = new ArrayList<Node.Ref>();
			refs(e.getFormula().root, e.getSheet(), book, refs, new HashSet<String>());
			// A set, so that a cell reached through several references or names counts each
			// predecessor once in indeg; a cell that reads itself becomes its own predecessor and
			// is left to the cycle step.
			Set<Integer> preds = new HashSet<Integer>();
			for (int k = 0; k < refs.size(); k++) {
				Node.Ref r = refs.get(k);
				CalcSheet s = r.sheet == null ? e.getSheet() : r.sheet;
				int[][][] idx = index.get(s);
				if (idx == null) {
					continue;
				}
				for (int col = r.c1; col <= r.c2; col++) {
					int[] rows = idx[0][col];
					if (rows == null) {
						continue;
					}
					// A missed search returns -(insertion point)-1. For rows {2,5,9} and r1=4 it
					// returns -2, so k2 starts at 1 and takes rows 5 and 9 when r2 is 9.
					int k2 = Arrays.binarySearch(rows, r.r1);
					for (k2 = k2 < 0 ? -k2 - 1 : k2; k2 < rows.length && rows[k2] <= r.r2; k2++) {
						preds.add(Integer.valueOf(idx[1][col][k2]));
					}
				}
			}
			for (Integer j : preds) {
				succ.get(j.intValue()).add(Integer.valueOf(i));
				indeg[i]++;
			}
		}
		ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
		for (int i = 0; i < n; i++) {
			if (indeg[i] == 0) {
				queue.add(Integer.valueOf(i));
			}
		}
		boolean[] done = new boolean[n];
		while (true) {
			while (!queue.isEmpty()) {
				int i = queue.poll().intValue();
				evaluate(cells.get(i));
				done[i] = true;
				List<Integer> next = succ.get(i);
				for (int k = 0; k < next.size(); k++) {
					int j = next.get(k).intValue();
					if (--indeg[j] == 0) {
						queue.add(Integer.valueOf(j));
					}
				}
			}
			// An empty queue with cells still undone means only cycles remain, so the lowest
			// undone id is picked.
			int first = -1;
			for (int i = 0; i < n && first < 0; i++) {
				if (!done[i]) {
					first = i;
				}
			}
			if (first < 0) {
				return;
			}
			// Forcing indeg to 0 makes later decrements go negative, so this cell is never queued
			// again and runs once.
			indeg[first] = 0;
			queue.add(Integer.valueOf(first));
		}
	}

	private static void evaluate(CellEntry e) {
		e.setCachedValue(e.getFormula().evaluate(e.getSheet(), e.getRow(), e.getCol()));
	}

	/** Adds the references of a node, following defined names. */
	private static void refs(Node node, CalcSheet host, CalcBook book, List<Node.Ref> out, Set<String> seen) {
		List<Node> found = new ArrayList<Node>();
		node.collect(found);
		for (int i = 0; i < found.size(); i++) {
			Node f = found.get(i);
			if (f instanceof Node.Ref) {
				Node.Ref r = (Node.Ref) f;
				CalcSheet s = r.sheet == null ? host : r.sheet;
				if (!r.deleted && book.indexOf(s) >= 0) {
					out.add(r);
				}
			} else {
				// Names match in upper case. seen stops names that refer to each other from
				// recursing forever, and it expands each name once per cell.
				String name = ((Node.Name) f).name.toUpperCase();
				DefinedName dn = book.findName(name, host);
				if (dn != null && dn.getFormula() != null && seen.add(name)) {
					refs(dn.getFormula().root, host, book, out, seen);
				}
			}
		}
	}
}
