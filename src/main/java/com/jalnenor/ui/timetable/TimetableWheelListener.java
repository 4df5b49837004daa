/*
 * Records each wheel move on the activity: sets isLoading, takes the weekNames entry at the new
 * position and stores a 1-based start.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class TimetableWheelListener implements OnWheelChangedListener {
    final NewTimeTableActivity activity;

    TimetableWheelListener(NewTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        DebugLog.info("wheelView", newValue);
        activity.isLoading = true;
        activity.selectedWeek = activity.weekNames.get(newValue);
        // Positions are 0-based, so position 0 gives start 1.
        activity.selectedStart = newValue + 1;
    }
}
