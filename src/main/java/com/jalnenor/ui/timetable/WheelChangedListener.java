/*
 * Tracks the weekday wheel. Each change sets weekChanged, stores the name found at the wheel index
 * in weekDayNames, and stores a 1-based index.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class WheelChangedListener implements OnWheelChangedListener {
    final ShowTimeTableActivity activity;

    WheelChangedListener(ShowTimeTableActivity showTimeTableActivity) {
        this.activity = showTimeTableActivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        DebugLog.info("wheelView", Integer.valueOf(newValue));
        this.activity.weekChanged = true;
        this.activity.selectedWeek = this.activity.weekDayNames.get(newValue);
        ShowTimeTableActivity showTimeTableActivity = this.activity;
        // Wheel index 0 becomes 1, index 6 becomes 7.
        showTimeTableActivity.selectedWeekIndex = newValue + 1;
    }
}
