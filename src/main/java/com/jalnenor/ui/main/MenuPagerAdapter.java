/*
 * Pages a ViewPager through prebuilt GridViews. The map is looked up by page index, so its keys
 * should run 0 to size-1; keys {0,1,2} give three pages. A missing key makes get return null for
 * that page.
 */
package com.jalnenor.ui.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.Map;

/**
 * 宫格菜单的分页适配器：每一页是一个 GridView，按页码（0 起）从 gridViews 中取。
 */
public class MenuPagerAdapter extends PagerAdapter {
	private Context context;
	private Map<Integer, GridView> gridViews;

	public MenuPagerAdapter(Context context, Map<Integer, GridView> gridViews) {
		this.context = context;
		this.gridViews = gridViews;
	}

	@Override
	public int getCount() {
		return gridViews != null ? gridViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The grid is added at child index 0 and returned as the page key, which isViewFromObject
		// matches by identity.
		GridView gridView = gridViews.get(position);
		((ViewPager) container).addView(gridView, 0);
		return gridView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
