/*
 * Opens the add-question screen when clicked, passing the owning question activity's hall id and
 * group type as intent extras so the new question is tied to the same hall and group.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;

class AddQuestionClickListener implements View.OnClickListener {
    final QuestionActivity activity;

    AddQuestionClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.putExtra("hallId", activity.hallId);
        it.putExtra("groupType", activity.groupType);
        activity.startActivityForIntent(AddQuestionActivity.class, it);
    }
}
