/*
 * Records a new end value from the wheel. It sets endChanged and stores the wheel index plus one
 * as a string, so index 0 becomes "1".
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

/** 结束节次选择变更监听 */
class EndWeekChangedListener implements OnWheelChangedListener {
    final ShowTimeTableActivity activity;

    EndWeekChangedListener(ShowTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.endChanged = true;
        activity.selectedEnd = (newValue + 1) + "";
    }
}
