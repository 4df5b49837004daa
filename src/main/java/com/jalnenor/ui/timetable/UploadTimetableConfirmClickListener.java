/*
 * Menu entry that closes menuDialog and shows a confirm dialog warning that the existing timetable
 * will be deleted. On confirm, ClearTimetableConfirmCallback deletes the data and resets the main
 * screen.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.util.DialogUtil;

class UploadTimetableConfirmClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;

    UploadTimetableConfirmClickListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
        DialogUtil.showConfirm(activity, "提示",
                "原有课表将被删除，是否继续？",
                new ClearTimetableConfirmCallback(this)).show();
    }
}
