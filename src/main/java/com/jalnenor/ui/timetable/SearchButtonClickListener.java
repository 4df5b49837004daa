/*
 * Starts a timetable search on the search screen by calling requestData on each button click, with
 * no checks of its own.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/** 搜索按钮点击监听 */
class SearchButtonClickListener implements View.OnClickListener {
    final TimeTableSearchActivity activity;

    SearchButtonClickListener(TimeTableSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestData();
    }
}
