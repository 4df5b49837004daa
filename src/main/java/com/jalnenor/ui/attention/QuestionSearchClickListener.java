/*
 * Opens the SearchQuestion screen from QuestionActivity. It passes the activity's hall id and
 * group type as the "hallId" and "groupType" extras, the same pair that AddQuestionClickListener
 * sends.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

class QuestionSearchClickListener implements android.view.View.OnClickListener {
    final QuestionActivity activity;

    QuestionSearchClickListener(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("hallId", activity.hallId);
        intent.putExtra("groupType", activity.groupType);
        activity.startActivityForIntent(com.jalnenor.ui.attention.SearchQuestion.class, intent);
    }
}
