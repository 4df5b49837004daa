/*
 * Rebuilds the day wheel when the month wheel moves. It stores the new month, counts that month's
 * days using selectedYear, regenerates dayList and resets the day wheel given at construction to
 * its first item.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

class MonthWheelListener implements OnWheelChangedListener {

    final TimetableMainActivity activity;
    final WheelView wheelView;

    MonthWheelListener(TimetableMainActivity activity, WheelView wheelView) {
        this.activity = activity;
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.selectedMonth = activity.monthList.get(newValue);
        // Year and month are held as strings and parsed here, so a non-numeric value throws
        // NumberFormatException.
        int year = Integer.parseInt(activity.selectedYear);
        int month = Integer.parseInt(activity.selectedMonth);
        int count = activity.getDaysInMonth(year, month);
        activity.initPickerData(count);
        DebugLog.info("year", year + "|" + month);
        wheelView.setViewAdapter(
                activity.new StringWheelAdapter(activity.dayList));
        // Going back to index 0 keeps the wheel from pointing past the end of a shorter list, for
        // example day 31 after a switch to a 30-day month.
        wheelView.setCurrentItem(0);
    }
}
