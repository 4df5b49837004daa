/*
 * Removes the timetable row at the position given at construction, then resizes the add list view
 * and redraws it through the table adapter.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/** 删除课程时间段监听 */
class DeleteItemClickListener implements View.OnClickListener {
    final ShowTimeTableActivity.TimeTableAdapter adapter;
    final int position;

    DeleteItemClickListener(ShowTimeTableActivity.TimeTableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.timeTableRows.remove(position);
        // The height is recalculated after the removal, so it is based on the smaller row count.
        ShowTimeTableActivity.ListHeightAdjuster action = adapter.activity.new ListHeightAdjuster();
        action.adjustHeight(adapter.activity.addListView);
        adapter.activity.tableAdapter.notifyDataSetChanged();
    }
}
