/*
 * On a pull refresh, reloads both the banner and the app list of the current tab. Tabs 0 to 2 use
 * advertise types "5" to "7" and app types "1" to "3", each with that tab's stored page index, so
 * the last chosen option is kept.
 */
package com.jalnenor.ui.school;

import com.jalnenor.ui.school.view.PullToRefreshView;

class SchoolFooterRefreshListener implements PullToRefreshView.OnRefreshListener{

	final SchoolFragment fragment;
	
	SchoolFooterRefreshListener(SchoolFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshView view) {
		if (SchoolActivity.currentTab == 0) {
			fragment.loadAdvertise("5", "0");
			fragment.loadApps("1", SchoolFragment.schoolId, "1", fragment.page0Index);
		} else if (SchoolActivity.currentTab == 1) {
			fragment.loadAdvertise("6", "0");
			fragment.loadApps("2", SchoolFragment.schoolId, "1", fragment.page1Index);
		} else if (SchoolActivity.currentTab == 2) {
			fragment.loadAdvertise("7", "0");
			fragment.loadApps("3", SchoolFragment.schoolId, "1", fragment.page2Index);
		}
	}
}
