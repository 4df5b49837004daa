/*
 * Moves input focus to QuestionActivity's search field when the attached view is clicked.
 */
package com.jalnenor.ui.attention;

import android.view.View;

class QuestionFocusClickListener implements android.view.View.OnClickListener {
    final QuestionActivity activity;

    QuestionFocusClickListener(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.requestFocus();
    }
}
