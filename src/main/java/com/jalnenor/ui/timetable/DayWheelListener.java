/*
 * Keeps TimetableMainActivity.selectedDay in step with the day wheel by looking up the new wheel
 * index in dayList, which MonthWheelListener rebuilds whenever the month changes.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class DayWheelListener implements OnWheelChangedListener {
    final TimetableMainActivity activity;

    DayWheelListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.selectedDay = activity.dayList.get(newValue);
    }
}
