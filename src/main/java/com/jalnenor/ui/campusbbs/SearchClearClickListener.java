/*
 * Empties SearchQuestionActivity's keyword input when its clear button is clicked. No search is
 * triggered here.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SearchQuestionActivity activity;

    SearchClearClickListener(SearchQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keywordInput.setText("");
    }
}
