/*
 * Cancels the week dialog: the pending hour selection is replaced by a fresh all-zero 24-slot
 * array and the dialog closes without saving anything.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;

    DialogCancelListener(ShowTimeTableActivity showTimeTableActivity) {
        this.activity = showTimeTableActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hourSelected = new int[24];
        this.activity.weekDialog.dismiss();
    }
}
