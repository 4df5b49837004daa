/*
 * Mirrors the left option handler for option "2". It stores "2" as the current tab's page index,
 * reloads apps with "2" as the last argument and gives the right button the white, selected look.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.R;

class RightOptionClickListener implements View.OnClickListener{

	final SchoolFragment fragment;
	
	RightOptionClickListener(SchoolFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// For example, with currentTab 1 this calls loadApps("2", schoolId, "1", "2"), so the tab
		// type is always one more than the tab index.
		if (SchoolActivity.currentTab == 0) {
			fragment.page0Index = "2";
			fragment.loadApps("1", SchoolFragment.schoolId, "1", "2");
		} else if(SchoolActivity.currentTab == 1) {
			fragment.page1Index = "2";
			fragment.loadApps("2", SchoolFragment.schoolId, "1", "2");
		} else if(SchoolActivity.currentTab == 2) {
			fragment.page2Index = "2";
			fragment.loadApps("3", SchoolFragment.schoolId, "1", "2");
		}
		fragment.numberButton.setTextColor(0xff6f6f6f);
		fragment.newButton.setTextColor(0xffffffff);
		fragment.numberButton.setBackgroundResource(R.drawable.btn_left_nomal);
		fragment.newButton.setBackgroundResource(R.drawable.btn_right_click);
	}

}
