/*
 * Confirm button of the study start date dialog. It passes the year, month and day that the wheel
 * listeners stored on the activity to applyStartDate, then closes the dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class PickerConfirmClickListener2 implements View.OnClickListener {
    final TimetableMainActivity activity;

    PickerConfirmClickListener2(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyStartDate(activity.selectedYear, activity.selectedMonth,
                activity.selectedDay);
        activity.studyTimeDialog.dismiss();

    }
}
