/*
 * Closes the menu dialog of TimetableMainActivity and then shows the dialog returned by
 * getStudyTimeDialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/**
 * Dismisses current dialog and shows study time dialog
 */
class DismissAndShowClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;

    DismissAndShowClickListener(TimetableMainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.menuDialog.dismiss();
        activity.getStudyTimeDialog().show();
    }
}
