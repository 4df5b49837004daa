/*
 * Closes the activity's pickerDialog without writing to tableRows; flags and values set by the
 * wheel listeners stay as they were.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/**
 * Dismisses the class period picker dialog
 */
class DismissDialogClickListener implements View.OnClickListener {
    final NewTimeTableActivity activity;

    DismissDialogClickListener(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.pickerDialog.dismiss();
    }
}
