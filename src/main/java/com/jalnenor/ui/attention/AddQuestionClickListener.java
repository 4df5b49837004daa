/*
 * Opens the AddQuestion screen when clicked. It passes the owning QuestionActivity's hall id and
 * group type as the "hallId" and "groupType" extras, so the new question is started with the same
 * hall and group.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

class AddQuestionClickListener implements android.view.View.OnClickListener {
    final QuestionActivity activity;

    AddQuestionClickListener(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("hallId", activity.hallId);
        intent.putExtra("groupType", activity.groupType);
        activity.startActivityForIntent(com.jalnenor.ui.attention.AddQuestion.class, intent);
    }
}
