/*
 * Stores the gradeList entry at the first wheel's new position in selectedGrade, which the
 * two-wheel confirm button reads; cancelling leaves the value set.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class FirstWheelListener implements OnWheelChangedListener {
	final TimeTableddClassActivity activity;

	FirstWheelListener(TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.selectedGrade = activity.gradeList.get(newValue);
	}
}
