/*
 * Cancel handler for the section grid dialog. It drops any picked sections by replacing
 * selectedSections with a fresh zero-filled 24-slot array, then dismisses gridDialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class NewTimeTableDismissListener implements View.OnClickListener {
    final NewTimeTableActivity activity;

    NewTimeTableDismissListener(NewTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedSections = new int[24];
        activity.gridDialog.dismiss();
    }
}
