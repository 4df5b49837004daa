/*
 * Writes the picked grade and semester, joined with no separator, into the semester label, then
 * closes the semester dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class ConfirmTwoWheelClickListener implements
		View.OnClickListener {
	final TimeTableddClassActivity activity;

	ConfirmTwoWheelClickListener(
			TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.semesterText.setText(activity.selectedGrade
				+ activity.selectedSemester);
		activity.semesterDialog.dismiss();
	}
}
