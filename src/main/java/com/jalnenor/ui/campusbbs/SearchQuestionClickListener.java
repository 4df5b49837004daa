/*
 * Opens the question search screen, passing the owning activity's hall id and group type as
 * extras, the same pair that AddQuestionClickListener sends.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;

class SearchQuestionClickListener implements View.OnClickListener {
    final QuestionActivity activity;

    SearchQuestionClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent();
        it.putExtra("hallId", activity.hallId);
        it.putExtra("groupType", activity.groupType);
        activity.startActivityForIntent(SearchQuestionActivity.class, it);
    }
}
