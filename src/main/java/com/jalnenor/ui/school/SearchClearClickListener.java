/*
 * Empties the search field's text; keyword, results and currentPage stay as they are, so no new
 * search starts.
 */
package com.jalnenor.ui.school;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    private final SchoolSearchActivity activity;

    SearchClearClickListener(SchoolSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.keywordEdit.setText("");
    }
}
