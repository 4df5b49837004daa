/*
 * Opens NewTimeTableActivity from the main activity with no intent extras. Unlike
 * NewTimeTableClickListener, it has no dialog to dismiss first.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class OpenNewTimetableClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;

    OpenNewTimetableClickListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForNoIntent(NewTimeTableActivity.class);
    }
}
