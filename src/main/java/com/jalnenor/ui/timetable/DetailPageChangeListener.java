/*
 * Keeps the detail screen's tab row in step with the pager: a swipe to page 0, 1 or 2 selects the
 * tab with the same index.
 */
package com.jalnenor.ui.timetable;

import android.support.v4.view.ViewPager;

import com.jalnenor.log.DebugLog;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final TimetableCommentDetailActivity activity;

	DetailPageChangeListener(TimetableCommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		DebugLog.info("viewPager", position);
		// Every position is logged, but positions outside 0–2 leave the tabs unchanged.
		switch (position) {
		case 0:
			activity.selectTab(0);
			break;
		case 1:
			activity.selectTab(1);
			break;
		case 2:
			activity.selectTab(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
