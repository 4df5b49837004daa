package com.jalnenor.ui.timetable;

import android.view.KeyEvent;
import android.widget.TextView;

class CourseNameEditorListener implements TextView.OnEditorActionListener {
    final ShowTimeTableActivity activity;

    CourseNameEditorListener(ShowTimeTableActivity showTimeTableActivity) {
        this.activity = showTimeTableActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Enter key that the editor replays after an unconsumed action (FLAG_EDITOR_ACTION)
        // was already handled as that action.
        if (event != null && (event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
            return false;
        }
        if (this.activity.searchEdit.getText().toString().equals("")) {
            this.activity.classNameView.setText("");
            return false;
        }
        this.activity.searchCourses();
        return false;
    }
}
