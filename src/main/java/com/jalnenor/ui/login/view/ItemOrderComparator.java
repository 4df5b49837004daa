/*
 * Orders VerticalViewPager page items by ascending position; subtracting the positions makes the
 * lower position sort first.
 */
package com.jalnenor.ui.login.view;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator<VerticalViewPager.PageItem> {
	public int compare(VerticalViewPager.PageItem lhs, VerticalViewPager.PageItem rhs) {
		return compareItems(lhs, rhs);
	}

	public int compareItems(VerticalViewPager.PageItem lhs, VerticalViewPager.PageItem rhs) {
		return lhs.position - rhs.position;
	}
}
