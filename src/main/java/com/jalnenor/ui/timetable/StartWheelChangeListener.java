/*
 * Records the start wheel's position in selectedSection as a 1-based period string and sets
 * isEditing, so PeriodPickClickListener keeps it instead of reloading the row's jie2.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

/**
 * Updates "selectedSection" (start period) when start wheel value changes
 */
class StartWheelChangeListener implements OnWheelChangedListener {
    final NewTimeTableActivity activity;

    StartWheelChangeListener(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.isEditing = true;
        // Wheel index 0 gives "1", and index 2 gives "3".
        activity.selectedSection = (newValue + 1) + "";
    }
}
