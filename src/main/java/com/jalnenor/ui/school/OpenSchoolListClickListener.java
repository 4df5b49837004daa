/*
 * Clears the static loaded flags of all three tabs, then opens the school list for a result with
 * request code 4100. The activity is started from the fragment, so the fragment's onActivityResult
 * receives the answer.
 */
package com.jalnenor.ui.school;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;

class OpenSchoolListClickListener implements View.OnClickListener{

	final SchoolFragment fragment;
	
	OpenSchoolListClickListener(SchoolFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		SchoolFragment.tab0Loaded = false;
		SchoolFragment.tab1Loaded = false;
		SchoolFragment.tab2Loaded = false;
		Intent intent = new Intent(fragment.activity, SchoolListActivity.class);
		fragment.startActivityForResult(intent, 4100);
		fragment.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

}
