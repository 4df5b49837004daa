/*
 * Opens ShowTimeTableActivity for one course, passing the class name and teacher name captured
 * when the listener was created.
 */
package com.jalnenor.ui.timetable;

import android.content.Intent;
import android.view.View;

class ShowTimetableClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;
    final String className;
    final String teacherName;
    ShowTimetableClickListener(TimetableMainActivity activity, String className, String teacherName) {
        this.activity = activity;
        this.className = className;
        this.teacherName = teacherName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("classname", className);
        intent.putExtra("teachername", teacherName);
        // normalMode is read at click time, so it reflects an import done after this listener was
        // built.
        intent.putExtra("isUsed", activity.normalMode);
        activity.startActivityForIntent(ShowTimeTableActivity.class, intent);
    }
}
