/*
 * Switches the current tab's list to option "1". It stores "1" as that tab's page index and
 * reloads apps for tab type "1", "2" or "3", matching currentTab 0, 1 or 2. It then gives the left
 * button the white, selected look and dims the right one.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.R;

class LeftOptionClickListener implements View.OnClickListener{

	final SchoolFragment fragment;
	
	LeftOptionClickListener(SchoolFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// A currentTab outside 0 to 2 reloads nothing, but both buttons are still restyled.
		if (SchoolActivity.currentTab == 0) {
			fragment.page0Index = "1";
			fragment.loadApps("1", SchoolFragment.schoolId, "1", "1");
		} else if(SchoolActivity.currentTab == 1) {
			fragment.page1Index = "1";
			fragment.loadApps("2", SchoolFragment.schoolId, "1", "1");
		} else if(SchoolActivity.currentTab == 2) {
			fragment.page2Index = "1";
			fragment.loadApps("3", SchoolFragment.schoolId, "1", "1");
		}
		fragment.numberButton.setTextColor(0xffffffff);
		fragment.newButton.setTextColor(0xff6f6f6f);
		fragment.numberButton.setBackgroundResource(R.drawable.btn_left_click);
		fragment.newButton.setBackgroundResource(R.drawable.btn_right_nomal);
	}

}
