/*
 * Closes the menu dialog, then opens TimetableIntroductionActvity in comment mode for the
 * logged-in user's uploaded timetable. A user who is not logged in is sent to login, and a toast
 * is shown when no timetable id is stored.
 */
package com.jalnenor.ui.timetable;

import android.content.Intent;
import android.view.View;

import com.jalnenor.model.UserMessage;
import com.jalnenor.util.CommonUtils;

/**
 * Navigates to timetable introduction/comment activity
 */
class CommentClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;

    CommentClickListener(TimetableMainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.menuDialog.dismiss();

        UserMessage loggedUser = activity.baseApplication.getUserMessage(activity.getSelfActivity());
        if (loggedUser == null) { activity.transformLogin(); return; }

        // The timetable id is looked up by the user's phone number, and a blank id means nothing
        // has been uploaded.
        if (CommonUtils.isBlank(activity.database.getTimetableId(loggedUser.getUserPhoneNumber()))) {
            activity.showToast("您要先上传课表哦(^_^)");
        } else {
            Intent intent = new Intent();
            // The target activity receives the extras "type" = "comment" and "timetableid".
            intent.putExtra("type", "comment");
            intent.putExtra("timetableid", activity.database.getTimetableId(loggedUser.getUserPhoneNumber()));
            activity.startActivityForIntent(TimetableIntroductionActvity.class, intent);
        }
    }
}
