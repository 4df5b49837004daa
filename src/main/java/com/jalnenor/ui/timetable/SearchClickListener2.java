package com.jalnenor.ui.timetable;

import android.view.View;

/**
 * Runs the course search on click, or clears the course name when the search field is empty
 */
class SearchClickListener2 implements View.OnClickListener {
    final NewTimeTableActivity activity;

    SearchClickListener2(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Same rule as the editor action: an empty field clears the course name instead of
        // searching.
        if (activity.searchEdit.getText().toString().equals("")) {
            activity.classNameView.setText("");
        } else {
            activity.searchCourse();
        }
    }
}
