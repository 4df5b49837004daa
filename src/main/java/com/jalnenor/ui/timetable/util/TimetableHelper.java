/*
 * Supplies two static tables of Integer rows, one indexed from zero and one with an empty slot at
 * index zero, plus a routine that finishes activities of one exact class tracked by
 * ActivityManager. Both tables are rebuilt from new lists on every call, so each caller gets its
 * own lists and can alter them without affecting later calls. The finishing routine first counts
 * matching activities and then issues one finish request per match.
 */
package com.jalnenor.ui.timetable.util;

import com.jalnenor.ui.ActivityManager;

import java.util.ArrayList;

public class TimetableHelper {

	/**
	 *  Same color table as getColorTable(), with a null entry at index 0.
	 */
	public static ArrayList<ArrayList<Integer>> getPaddedColorTable() {
		ArrayList<ArrayList<Integer>> colorTable = new ArrayList<ArrayList<Integer>>();

		// Each row holds thirteen entries that cycle through the same seven distinct values, so
		// positions 0 and 7, 1 and 8, and so on repeat.
		ArrayList<Integer> colorIntegerList1 = new ArrayList<Integer>();
		colorIntegerList1.add(-5701);
		colorIntegerList1.add(-9253);
		colorIntegerList1.add(-2490399);
		colorIntegerList1.add(-2497537);
		colorIntegerList1.add(-599553);
		colorIntegerList1.add(-2490369);
		colorIntegerList1.add(-2097191);
		colorIntegerList1.add(-5701);
		colorIntegerList1.add(-9253);
		colorIntegerList1.add(-2490399);
		colorIntegerList1.add(-2497537);
		colorIntegerList1.add(-599553);
		colorIntegerList1.add(-2490369);

		// Each row is the previous row shifted one place right, with the last value of the cycle
		// wrapping to the front; for example, row 2 starts with -2097191, the seventh value of row
		// 1. As a result, at any one index the seven rows hold all seven values once each, so
		// neighbouring rows never share a value at the same position.
		ArrayList<Integer> colorIntegerList2 = new ArrayList<Integer>();
		colorIntegerList2.add(-2097191);
		colorIntegerList2.add(-5701);
		colorIntegerList2.add(-9253);
		colorIntegerList2.add(-2490399);
		colorIntegerList2.add(-2497537);
		colorIntegerList2.add(-599553);
		colorIntegerList2.add(-2490369);
		colorIntegerList2.add(-2097191);
		colorIntegerList2.add(-5701);
		colorIntegerList2.add(-9253);
		colorIntegerList2.add(-2490399);
		colorIntegerList2.add(-2497537);
		colorIntegerList2.add(-599553);

		ArrayList<Integer> colorIntegerList3 = new ArrayList<Integer>();
		colorIntegerList3.add(-2490369);
		colorIntegerList3.add(-2097191);
		colorIntegerList3.add(-5701);
		colorIntegerList3.add(-9253);
		colorIntegerList3.add(-2490399);
		colorIntegerList3.add(-2497537);
		colorIntegerList3.add(-599553);
		colorIntegerList3.add(-2490369);
		colorIntegerList3.add(-2097191);
		colorIntegerList3.add(-5701);
		colorIntegerList3.add(-9253);
		colorIntegerList3.add(-2490399);
		colorIntegerList3.add(-2497537);

		ArrayList<Integer> colorIntegerList4 = new ArrayList<Integer>();
		colorIntegerList4.add(-599553);
		colorIntegerList4.add(-2490369);
		colorIntegerList4.add(-2097191);
		colorIntegerList4.add(-5701);
		colorIntegerList4.add(-9253);
		colorIntegerList4.add(-2490399);
		colorIntegerList4.add(-2497537);
		colorIntegerList4.add(-599553);
		colorIntegerList4.add(-2490369);
		colorIntegerList4.add(-2097191);
		colorIntegerList4.add(-5701);
		colorIntegerList4.add(-9253);
		colorIntegerList4.add(-2490399);

		ArrayList<Integer> colorIntegerList5 = new ArrayList<Integer>();
		colorIntegerList5.add(-2497537);
		colorIntegerList5.add(-599553);
		colorIntegerList5.add(-2490369);
		colorIntegerList5.add(-2097191);
		colorIntegerList5.add(-5701);
		colorIntegerList5.add(-9253);
		colorIntegerList5.add(-2490399);
		colorIntegerList5.add(-2497537);
		colorIntegerList5.add(-599553);
		colorIntegerList5.add(-2490369);
		colorIntegerList5.add(-2097191);
		colorIntegerList5.add(-5701);
		colorIntegerList5.add(-9253);

		ArrayList<Integer> colorIntegerList6 = new ArrayList<Integer>();
		colorIntegerList6.add(-2490399);
		colorIntegerList6.add(-2497537);
		colorIntegerList6.add(-599553);
		colorIntegerList6.add(-2490369);
		colorIntegerList6.add(-2097191);
		colorIntegerList6.add(-5701);
		colorIntegerList6.add(-9253);
		colorIntegerList6.add(-2490399);
		colorIntegerList6.add(-2497537);
		colorIntegerList6.add(-599553);
		colorIntegerList6.add(-2490369);
		colorIntegerList6.add(-2097191);
		colorIntegerList6.add(-5701);

		ArrayList<Integer> colorIntegerList7 = new ArrayList<Integer>();
		colorIntegerList7.add(-9253);
		colorIntegerList7.add(-2490399);
		colorIntegerList7.add(-2497537);
		colorIntegerList7.add(-599553);
		colorIntegerList7.add(-2490369);
		colorIntegerList7.add(-2097191);
		colorIntegerList7.add(-5701);
		colorIntegerList7.add(-9253);
		colorIntegerList7.add(-2490399);
		colorIntegerList7.add(-2497537);
		colorIntegerList7.add(-599553);
		colorIntegerList7.add(-2490369);
		colorIntegerList7.add(-2097191);

		// The null placeholder must be added first so that row k lands at index k for k from 1 to
		// 7; get(0) returns null, so callers must index from one and must not dereference element
		// zero.
		colorTable.add(null);
		colorTable.add(colorIntegerList1);
		colorTable.add(colorIntegerList2);
		colorTable.add(colorIntegerList3);
		colorTable.add(colorIntegerList4);
		colorTable.add(colorIntegerList5);
		colorTable.add(colorIntegerList6);
		colorTable.add(colorIntegerList7);

		// The result has eight elements, one more than getColorTable returns.
		return colorTable;
	}

	/**
	 * Returns the same seven rows at indices 0 to 6, so row k of the padded table is found here at
	 * k - 1; for example, the row starting with -2097191 is at index 1 here and at index 2 in the
	 * padded table.
	 */
	public static ArrayList<ArrayList<Integer>> getColorTable() {
		ArrayList<ArrayList<Integer>> colorTable = new ArrayList<ArrayList<Integer>>();

		// These rows match those in getPaddedColorTable entry for entry, so changing a value in
		// one method needs the same change in the other to keep the two tables aligned.
		ArrayList<Integer> colorIntegerList1 = new ArrayList<Integer>();
		colorIntegerList1.add(-5701);
		colorIntegerList1.add(-9253);
		colorIntegerList1.add(-2490399);
		colorIntegerList1.add(-2497537);
		colorIntegerList1.add(-599553);
		colorIntegerList1.add(-2490369);
		colorIntegerList1.add(-2097191);
		colorIntegerList1.add(-5701);
		colorIntegerList1.add(-9253);
		colorIntegerList1.add(-2490399);
		colorIntegerList1.add(-2497537);
		colorIntegerList1.add(-599553);
		colorIntegerList1.add(-2490369);

		ArrayList<Integer> colorIntegerList2 = new ArrayList<Integer>();
		colorIntegerList2.add(-2097191);
		colorIntegerList2.add(-5701);
		colorIntegerList2.add(-9253);
		colorIntegerList2.add(-2490399);
		colorIntegerList2.add(-2497537);
		colorIntegerList2.add(-599553);
		colorIntegerList2.add(-2490369);
		colorIntegerList2.add(-2097191);
		colorIntegerList2.add(-5701);
		colorIntegerList2.add(-9253);
		colorIntegerList2.add(-2490399);
		colorIntegerList2.add(-2497537);
		colorIntegerList2.add(-599553);

		ArrayList<Integer> colorIntegerList3 = new ArrayList<Integer>();
		colorIntegerList3.add(-2490369);
		colorIntegerList3.add(-2097191);
		colorIntegerList3.add(-5701);
		colorIntegerList3.add(-9253);
		colorIntegerList3.add(-2490399);
		colorIntegerList3.add(-2497537);
		colorIntegerList3.add(-599553);
		colorIntegerList3.add(-2490369);
		colorIntegerList3.add(-2097191);
		colorIntegerList3.add(-5701);
		colorIntegerList3.add(-9253);
		colorIntegerList3.add(-2490399);
		colorIntegerList3.add(-2497537);

		ArrayList<Integer> colorIntegerList4 = new ArrayList<Integer>();
		colorIntegerList4.add(-599553);
		colorIntegerList4.add(-2490369);
		colorIntegerList4.add(-2097191);
		colorIntegerList4.add(-5701);
		colorIntegerList4.add(-9253);
		colorIntegerList4.add(-2490399);
		colorIntegerList4.add(-2497537);
		colorIntegerList4.add(-599553);
		colorIntegerList4.add(-2490369);
		colorIntegerList4.add(-2097191);
		colorIntegerList4.add(-5701);
		colorIntegerList4.add(-9253);
		colorIntegerList4.add(-2490399);

		ArrayList<Integer> colorIntegerList5 = new ArrayList<Integer>();
		colorIntegerList5.add(-2497537);
		colorIntegerList5.add(-599553);
		colorIntegerList5.add(-2490369);
		colorIntegerList5.add(-2097191);
		colorIntegerList5.add(-5701);
		colorIntegerList5.add(-9253);
		colorIntegerList5.add(-2490399);
		colorIntegerList5.add(-2497537);
		colorIntegerList5.add(-599553);
		colorIntegerList5.add(-2490369);
		colorIntegerList5.add(-2097191);
		colorIntegerList5.add(-5701);
		colorIntegerList5.add(-9253);

		ArrayList<Integer> colorIntegerList6 = new ArrayList<Integer>();
		colorIntegerList6.add(-2490399);
		colorIntegerList6.add(-2497537);
		colorIntegerList6.add(-599553);
		colorIntegerList6.add(-2490369);
		colorIntegerList6.add(-2097191);
		colorIntegerList6.add(-5701);
		colorIntegerList6.add(-9253);
		colorIntegerList6.add(-2490399);
		colorIntegerList6.add(-2497537);
		colorIntegerList6.add(-599553);
		colorIntegerList6.add(-2490369);
		colorIntegerList6.add(-2097191);
		colorIntegerList6.add(-5701);

		ArrayList<Integer> colorIntegerList7 = new ArrayList<Integer>();
		colorIntegerList7.add(-9253);
		colorIntegerList7.add(-2490399);
		colorIntegerList7.add(-2497537);
		colorIntegerList7.add(-599553);
		colorIntegerList7.add(-2490369);
		colorIntegerList7.add(-2097191);
		colorIntegerList7.add(-5701);
		colorIntegerList7.add(-9253);
		colorIntegerList7.add(-2490399);
		colorIntegerList7.add(-2497537);
		colorIntegerList7.add(-599553);
		colorIntegerList7.add(-2490369);
		colorIntegerList7.add(-2097191);

		// No placeholder comes before the rows, so indexing starts at zero and every element is
		// non-null.
		colorTable.add(colorIntegerList1);
		colorTable.add(colorIntegerList2);
		colorTable.add(colorIntegerList3);
		colorTable.add(colorIntegerList4);
		colorTable.add(colorIntegerList5);
		colorTable.add(colorIntegerList6);
		colorTable.add(colorIntegerList7);

		return colorTable;
	}

	/**
	 *  Finishes all activities of certain class in ActivityManager.
	 */

	public static void finishActivitiesOfClass(Class<?> clazz) {
		// Matches are counted up front, so the number of finish requests is fixed before any
		// request is made and cannot change even if the requests alter the activity list.
		int count = 0;
		for (int i = 0; i < ActivityManager.getInstance().getActivities().size(); i++) {
			// Compares runtime classes with equals, so only activities whose class is exactly
			// clazz are counted: subclass instances are skipped, a null clazz matches nothing, and
			// every listed activity must be non-null for getClass to succeed. The list is fetched
			// again from the singleton on every pass.
			if (ActivityManager.getInstance().getActivities().get(i).getClass().equals(clazz)) {
				count++;
			}
		}
		// Makes one request per match: with five tracked activities of which two are exactly
		// clazz, count is 2 and finishActivitiesByClass runs twice; with no matches it is never
		// called.
		for (int i = 0; i < count; i++) {
			ActivityManager.getInstance().finishActivitiesByClass(clazz);
		}
	}

}
