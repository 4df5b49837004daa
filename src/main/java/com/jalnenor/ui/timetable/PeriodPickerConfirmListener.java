/*
 * Confirms the weekday and period range picked in the class-number dialog. Values the wheels left
 * unchanged fall back to defaults when the label is empty, or else to the row's stored "jie1",
 * "jie2" and "jie3" fields. A range whose end is not below its start is then shown on the label
 * and, for a real row, stored in that row's map. The flags and week index are reset and the dialog
 * is closed whether or not the range was accepted.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.TextView;

/** 节次选择弹窗确认按钮监听 */
class PeriodPickerConfirmListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;
    final TextView label;
    final int slotIndex;

    PeriodPickerConfirmListener(ShowTimeTableActivity activity, TextView label, int slotIndex) {
        this.activity = activity;
        this.label = label;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onClick(View v) {
        // An empty label means nothing was set yet, so untouched wheels default to period 1 and
        // week index 1.
        if (label.getText().toString().equals("")) {
            if (!activity.startChanged) {
                activity.selectedStart = "1";
            }
            if (!activity.endChanged) {
                activity.selectedEnd = "1";
            }
            if (!activity.weekChanged) {
                activity.selectedWeekIndex = 1;
            }
        } else {
            if (!activity.startChanged) {
                activity.selectedStart = activity.timeTableRows.get(slotIndex).get("jie2").toString();
            }
            if (!activity.endChanged) {
                activity.selectedEnd = activity.timeTableRows.get(slotIndex).get("jie3").toString();
            }
            if (!activity.weekChanged) {
                String old = activity.timeTableRows.get(slotIndex).get("jie1").toString();
                // "jie1" is 1-based, so a stored "3" picks weekDayNames entry 2.
                activity.selectedWeek = activity.weekDayNames.get(Integer.parseInt(old) - 1);
                activity.selectedWeekIndex = Integer.parseInt(old);
            }
        }

        int start = Integer.parseInt(activity.selectedStart);
        int end = Integer.parseInt(activity.selectedEnd);
        if (end >= start) {
            label.setText(activity.selectedWeek + " " + activity.selectedStart + "-" + activity.selectedEnd + "节");
            // A slotIndex of -1 updates only the label. Otherwise "classjs" gets the three values
            // joined by commas, e.g. "2,3,4".
            if (this.slotIndex != -1) {
                (activity.timeTableRows.get(slotIndex)).put("classjs", activity.selectedWeekIndex + "," + activity.selectedStart + "," + activity.selectedEnd);
                (activity.timeTableRows.get(slotIndex)).put("jie1", activity.selectedWeekIndex + "");
                (activity.timeTableRows.get(slotIndex)).put("jie2", activity.selectedStart);
                (activity.timeTableRows.get(slotIndex)).put("jie3", activity.selectedEnd);
            }
        } else {
            activity.showToast("请选择正确的上课节数哟（ˇ＾ˇ）");
        }
        activity.startChanged = false;
        activity.endChanged = false;
        activity.weekChanged = false;
        activity.selectedWeekIndex = 0;
        activity.classNumberDialog.dismiss();
    }
}
