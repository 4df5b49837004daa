package com.jalnenor.ui.timetable;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Runs the course search on the search field's editor action, or clears the course name when the field is empty
 */
class SearchEditorActionListener3 implements TextView.OnEditorActionListener {
    final NewTimeTableActivity activity;

    SearchEditorActionListener3(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The Enter key that the editor replays after an unconsumed action (FLAG_EDITOR_ACTION)
        // was already handled as that action.
        if (keyEvent != null && (keyEvent.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
            return false;
        }
        // An empty field clears the chosen course name instead of searching.
        if (activity.searchEdit.getText().toString().equals("")) {
            activity.classNameView.setText("");
        } else {
            activity.searchCourse();
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }
}
