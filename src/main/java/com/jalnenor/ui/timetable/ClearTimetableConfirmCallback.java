/*
 * Confirm action of the clear-timetable dialog shown by UploadTimetableConfirmClickListener.
 * Through that listener it reaches the main activity, deletes the logged-in user's local timetable
 * rows, blanks the stored study start time and resets the main screen to its first layout.
 */
package com.jalnenor.ui.timetable;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.jalnenor.model.UserMessage;
import com.jalnenor.util.DialogUtil;

class ClearTimetableConfirmCallback implements DialogUtil.ClickCallback {
    final UploadTimetableConfirmClickListener owner;

    ClearTimetableConfirmCallback(UploadTimetableConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        UserMessage userMessage = owner.activity.baseApplication.getUserMessage(owner.activity.getSelfActivity());
        // No user message means no login, so the user is sent to login and nothing is deleted.
        if (userMessage == null) {
            owner.activity.transformLogin();
            return;
        }
        owner.activity.database.deleteByPhone(userMessage.getUserPhoneNumber());
        SharedPreferences sharedPreferences = owner.activity.getSharedPreferences("timetableuserinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // ImportTimetableClickListener treats an empty studyTime as unset, so the next import asks
        // for the start date again.
        editor.putString("studyTime", "");
        editor.commit();
        owner.activity.firstLayout.setVisibility(View.VISIBLE);
        owner.activity.initWeekPager();
    }
}
