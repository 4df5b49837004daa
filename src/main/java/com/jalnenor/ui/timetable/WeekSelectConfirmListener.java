/*
 * Applies the week dialog's choice. The grid's selected positions become a comma-wrapped list of
 * 1-based numbers, which is stored with the current week mode in the row at position and shown in
 * the row's text view. The pending selection is then cleared and the dialog closed.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.TextView;

import com.jalnenor.log.DebugLog;

import java.util.Map;

class WeekSelectConfirmListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;
    final int position;
    final TextView weekTextView;

    WeekSelectConfirmListener(ShowTimeTableActivity showTimeTableActivity, int position, TextView textView) {
        this.activity = showTimeTableActivity;
        this.position = position;
        this.weekTextView = textView;
    }

    @Override
    public void onClick(View v) {
        this.activity.tableAdapter.setWeekMode(this.activity.weekMode);
        String week = ",";
        DebugLog.info("tag", Integer.valueOf(this.activity.hourGridAdapter.getSelectedPositions().length));
        // Positions are 0-based, so selected positions {0, 2} give ",1,3,".
        for (int i = 0; i < this.activity.hourGridAdapter.getSelectedPositions().length; i++) {
            week = week + (this.activity.hourGridAdapter.getSelectedPositions()[i] + 1) + ",";
        }
        DebugLog.info("tag", week);
        // With nothing selected only the leading comma remains, and the value becomes empty, which
        // the save checks treat as unset.
        if (week.length() == 1) {
            week = "";
        }
        // A position of -1 means no row is bound, so only the text view changes.
        if (this.position != -1) {
            Map<String, String> map = this.activity.timeTableRows.get(this.position);
            map.put("classwek", week);
            Map<String, String> map2 = this.activity.timeTableRows.get(this.position);
            map2.put("number", "" + this.activity.weekMode);
            this.activity.timeTableRows.set(this.position, map2);
        }
        this.weekTextView.setText(week);
        if (week.length() > 2) {
            this.weekTextView.setText(week);
        }
        this.activity.hourSelected = new int[24];
        this.activity.weekDialog.dismiss();
    }
}
