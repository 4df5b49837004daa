/*
 * Stores the semesterList entry at the second wheel's new position in selectedSemester; the
 * two-wheel confirm button appends it after the grade.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class SecondWheelListener implements OnWheelChangedListener {
	final TimeTableddClassActivity activity;

	SecondWheelListener(TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.selectedSemester = activity.semesterList.get(newValue);
	}
}
