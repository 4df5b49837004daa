/*
 * Records the end wheel's position in selectedEndSection as a 1-based period string and sets
 * isSaving, which tells PeriodPickClickListener to keep this value.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

/**
 * Updates "selectedEndSection" (end period) when end wheel value changes
 */
class EndWheelChangeListener implements OnWheelChangedListener {
    final NewTimeTableActivity activity;

    EndWheelChangeListener(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.isSaving = true;
        // Wheel index 0 gives "1", and index 4 gives "5".
        activity.selectedEndSection = (newValue + 1) + "";
    }
}
