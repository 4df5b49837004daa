/*
 * Moves keyboard focus to the owning activity's question input box when the attached view is
 * clicked.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
    final QuestionActivity activity;

    FocusClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.questionEdit.requestFocus();
    }
}
