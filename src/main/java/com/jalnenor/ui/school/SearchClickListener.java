/*
 * Starts a new search from the typed keyword when the search button is tapped.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.util.CommonUtils;

class SearchClickListener implements View.OnClickListener {
    private final SchoolSearchActivity activity;

    SearchClickListener(SchoolSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.keyword = this.activity.keywordEdit.getText().toString();
        // Blank or whitespace-only input only shows a toast; otherwise the untrimmed text is what
        // gets searched.
        if (CommonUtils.isBlank(this.activity.keyword.trim())) {
            this.activity.showToast("请输入关键字");
        } else {
            // Straight double quotes become “ before the request, and currentPage resets to 1 with
            // refresh true so the results are replaced.
            this.activity.keyword = this.activity.keyword.replaceAll("\"", "“");
            SchoolSearchActivity searchActivity = this.activity;
            searchActivity.currentPage = 1;
            this.activity.searchApps(this.activity.keyword, this.activity.currentPage, true);
        }

    }
}
