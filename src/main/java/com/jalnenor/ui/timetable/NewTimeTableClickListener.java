/*
 * Menu entry handler that dismisses the main activity's menuDialog, then starts
 * NewTimeTableActivity through startActivityForNoIntent, with no extras.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class NewTimeTableClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;

    NewTimeTableClickListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
        activity.startActivityForNoIntent(NewTimeTableActivity.class);
    }
}
