/*
 * Records a new start value from the wheel. It sets startChanged and stores the wheel index plus
 * one as a string, so index 4 becomes "5".
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

/** 起始节次选择变更监听 */
class StartWeekChangedListener implements OnWheelChangedListener {
    final ShowTimeTableActivity activity;

    StartWeekChangedListener(ShowTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.startChanged = true;
        activity.selectedStart = (newValue + 1) + "";
    }
}
