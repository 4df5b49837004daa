/*
 * Copies the year held in selectedYear (set by TimeWheelListener as the wheel turns) into the
 * enrollment time label, then closes the year dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class ConfirmPickerClickListener implements View.OnClickListener {
	final TimeTableddClassActivity activity;

	ConfirmPickerClickListener(TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.enrollTimeText.setText(activity.selectedYear);
		activity.yearDialog.dismiss();
	}
}
