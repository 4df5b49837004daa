/*
 * Upload menu entry that closes menuDialog, then shows a confirm dialog.
 * UploadTimetableConfirmCallback opens TimeTableddClassActivity only when the user confirms.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.util.DialogUtil;

class UploadTimetableClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;

    UploadTimetableClickListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
        DialogUtil.showConfirm(activity, "提示", "确定要上传该课表？(@_@a)",
                new UploadTimetableConfirmCallback(this)).show();
    }
}
