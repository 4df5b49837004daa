/*
 * Stores the year picked on the year wheel in selectedYear. MonthWheelListener parses that value
 * when counting days, and PickerConfirmClickListener2 passes it to applyStartDate.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class YearWheelListener implements OnWheelChangedListener {

    final TimetableMainActivity activity;

    YearWheelListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        DebugLog.info("wheelView", newValue);
        activity.selectedYear = activity.yearList.get(newValue);
    }
}
