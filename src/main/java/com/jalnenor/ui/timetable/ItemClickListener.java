/*
 * Opens the class-number dialog for one timetable row by passing the row's section TextView and
 * its position to the activity's showClassNumberDialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/** 课程点击监听，显示节数选择弹窗 */
class ItemClickListener implements View.OnClickListener {
    final ShowTimeTableActivity.TimeTableAdapter adapter;
    final ShowTimeTableActivity.TimeTableViewHolder item;
    final int position;

    ItemClickListener(ShowTimeTableActivity.TimeTableAdapter adapter, ShowTimeTableActivity.TimeTableViewHolder item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showClassNumberDialog(item.sectionText, position);
    }
}
