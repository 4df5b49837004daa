/*
 * Opens the week dialog for one timetable row. It then marks the row's params as no longer first
 * and saves them back into timeTableRows at the same position.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.TextView;

import com.jalnenor.log.DebugLog;

import java.util.Map;

/** 时间段点击监听 */
class TimeSlotClickListener implements View.OnClickListener {
    final ShowTimeTableActivity.TimeTableAdapter adapter;
    final Map<String, String> params;
    final ShowTimeTableActivity.TimeTableViewHolder item;
    final int startSection;
    final int position;

    TimeSlotClickListener(ShowTimeTableActivity.TimeTableAdapter adapter, Map<String, String> params, ShowTimeTableActivity.TimeTableViewHolder item, int startSection, int position) {
        this.adapter = adapter;
        this.params = params;
        this.item = item;
        this.startSection = startSection;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // "isFrist" and "number" are read before they are overwritten below, so the dialog gets
        // the values from before this click.
        adapter.activity.showWeekDialog(Boolean.parseBoolean(params.get("isFrist").toString()), item.weekText, startSection, ((TextView) view).getText().toString(), Integer.parseInt(params.get("number").toString()));
        DebugLog.info("timetable", ((TextView) view).getText().toString());
        // "number" now holds the adapter's itemHeight as a string.
        params.put("number", adapter.itemHeight + "");
        params.put("isFrist", "false");
        adapter.activity.timeTableRows.set(position, params);
    }
}
