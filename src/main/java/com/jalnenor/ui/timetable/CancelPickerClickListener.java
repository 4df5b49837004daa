/*
 * Closes the semester picker without copying the wheel selection into the semester label;
 * selectedGrade and selectedSemester keep any changed values.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class CancelPickerClickListener implements
		View.OnClickListener {
	final TimeTableddClassActivity activity;

	CancelPickerClickListener(
			TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.semesterDialog.dismiss();
	}
}
