/*
 * Copies the user's timetable from remoteStore into the local database. A stored study start time
 * is required first. When it is missing, the handler shows the start-date dialog and stops, so the
 * user must click again after choosing a date.
 */
package com.jalnenor.ui.timetable;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.jalnenor.model.UserMessage;

class ImportTimetableClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;

    ImportTimetableClickListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserMessage message = activity.baseApplication.getUserMessage(activity.getSelfActivity());
        // An empty remote result blocks the import with a toast and leaves the screen unchanged.
        if (activity.remoteStore.queryByPhone(
                message.getUserPhoneNumber()).size() == 0) {
            activity.showToast("课程表无数据不能导入");
        } else {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("timetableuserinfo", Context.MODE_PRIVATE);
            String studyTime = sharedPreferences.getString("studyTime", "");
            // An empty string is the unset value, which ClearTimetableConfirmCallback also writes.
            if (studyTime.equals("")) {
                Dialog dialog = activity.getStudyTimeDialog();
                dialog.show();
                return;
            }
            activity.importButton.setVisibility(View.GONE);
            activity.newTimetableButton.setVisibility(View.GONE);
            activity.menuLayout.setVisibility(View.VISIBLE);
            // Rows are replaced only in edit mode: the user's local rows are deleted before the
            // remote rows are inserted, so repeating the import adds no duplicates. The mode flags
            // below are set whether or not edit mode was on.
            if (activity.editMode) {
                activity.database.deleteByPhone(message.getUserPhoneNumber());
                activity.database.insertAll(
                        activity.remoteStore.queryByPhone(message.getUserPhoneNumber()));
                activity.showToast("恭喜！导入课表成功咯(^_^)");
            }
            activity.editMode = false;
            activity.normalMode = true;
        }
    }
}
