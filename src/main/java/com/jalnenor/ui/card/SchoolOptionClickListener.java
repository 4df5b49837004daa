/*
 * Applies a school picked from the school dialog to CardBindingActivity: it shows the name with a
 * "学校: " prefix, closes the dialog, stores the school id and sets the global interface URL to that
 * school's.
 */
package com.jalnenor.ui.card;

import android.view.View;

import com.jalnenor.storage.AppConfig;

class SchoolOptionClickListener implements
		View.OnClickListener {

	final CardBindingActivity.SchoolListAdapter adapter;
	final int position;

	SchoolOptionClickListener(CardBindingActivity.SchoolListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.outer.schoolSelect.setText("学校: "
				+ adapter.schools.get(position).getSCHOOL_NAME());
		adapter.outer.schoolDialog.cancel();
		adapter.outer.schoolId = adapter.schools.get(position).getID();
		// AppConfig.interfaceUrl is a static field, so the chosen school's URL is kept app-wide,
		// not just on this screen.
		AppConfig.interfaceUrl = adapter.schools.get(position)
				.getINTERFACE_URL();
	}

}
