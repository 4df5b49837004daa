/*
 * Starts a course search from the timetable screen unless the search box is empty; in that case it
 * clears the class name view instead.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/** 搜索按钮点击监听，拉取课程列表 */
class SearchClickListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;

    SearchClickListener(ShowTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchEdit.getText().toString().equals("")) {
            activity.classNameView.setText("");
        } else {
            activity.searchCourses();
        }
    }
}
