package com.jalnenor.ui.school;

import android.support.v4.view.ViewPager;

import com.jalnenor.R;

/**
 * Keeps the banner dot indicators in step with the banner pager. On each page selection it paints
 * the dot at the selected position white and every other dot among the first bannerCount grey;
 * scroll callbacks do nothing.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {

	final SchoolFragment fragment;
	
	PageIndicatorListener(SchoolFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// pointImages must hold at least bannerCount entries, or indexing throws.
		for (int i = 0; i < fragment.bannerCount; i++) {
			if (i == position) {
				fragment.pointImages[i].setImageResource(R.drawable.white_point); // 点击后显示新图标
			} else {
				fragment.pointImages[i].setImageResource(R.drawable.grey_point); // 没点击显示原来图标
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
