/*
 * Logs the year wheel's new position and stores the matching yearList entry in selectedYear, which
 * the year confirm button copies into the enrollment label.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class TimeWheelListener implements OnWheelChangedListener {
	final TimeTableddClassActivity activity;

	TimeWheelListener(TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		DebugLog.info("wheelView", newValue);
		activity.selectedYear = activity.yearList.get(newValue);
	}
}
