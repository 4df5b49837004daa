/*
 * Confirms the period picker for one row. It settles the jie1 day, start and end values, accepting
 * only an end that is not before the start. It then writes the text to the given TextView and,
 * unless position is -1, to that row in tableRows. It then resets the picker flags and closes the
 * dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.TextView;

/**
 * Confirms the selected period range and updates the table row data
 */
class PeriodPickClickListener implements View.OnClickListener {
    final NewTimeTableActivity activity;
    final TextView textView;
    final int position;

    PeriodPickClickListener(NewTimeTableActivity activity, TextView textView, int position) {
        this.activity = activity;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A flag set by a wheel listener keeps the value that wheel chose. Otherwise an empty
        // field falls back to period 1, and a filled field falls back to the row's stored jie
        // values.
        if (textView.getText().toString().equals("")) {
            if (!activity.isEditing) activity.selectedSection = "1";
            if (!activity.isSaving) activity.selectedEndSection = "1";
            if (!activity.isLoading) activity.selectedStart = 1;
        } else {
            if (!activity.isEditing) activity.selectedSection = activity.tableRows.get(position).get("jie2").toString();
            if (!activity.isSaving) activity.selectedEndSection = activity.tableRows.get(position).get("jie3").toString();
            if (!activity.isLoading) {
                String ss = activity.tableRows.get(position).get("jie1").toString();
                // jie1 is 1-based: a stored "3" picks weekNames.get(2) and sets selectedStart to
                // 3.
                activity.selectedWeek = activity.weekNames.get(Integer.parseInt(ss) - 1);
                activity.selectedStart = Integer.parseInt(ss);
            }
        }

        int startNum = Integer.parseInt(activity.selectedSection);
        int endNum = Integer.parseInt(activity.selectedEndSection);
        // For example, start 3 and end 5 give "<week> 3-5节". Start 5 with end 3 is refused with a
        // toast, and nothing is written.
        if (endNum >= startNum) {
            textView.setText(activity.selectedWeek + " " + activity.selectedSection + "-" + activity.selectedEndSection + "节");
            if (position != -1) {
                // jieshu holds the display text, and TimetableActionClickListener treats an empty
                // jieshu as no period chosen.
                activity.tableRows.get(position).put("jieshu", activity.selectedWeek + " " + activity.selectedSection + "-" + activity.selectedEndSection + "节");
                activity.tableRows.get(position).put("jie1", activity.selectedStart + "");
                activity.tableRows.get(position).put("jie2", activity.selectedSection);
                activity.tableRows.get(position).put("jie3", activity.selectedEndSection);
            }
        } else {
            activity.showToast("请选择正确的上课节数哟（ˇ＾ˇ）");
        }
        // These run whether or not the range was accepted, so the next open starts from the row's
        // values again.
        activity.isEditing = false;
        activity.isSaving = false;
        activity.isLoading = false;
        activity.selectedStart = 0;
        activity.pickerDialog.dismiss();
    }
}
