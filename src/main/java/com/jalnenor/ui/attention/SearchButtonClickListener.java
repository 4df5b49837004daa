/*
 * Starts a keyword search on the SearchQuestion screen. The box text is stored untrimmed as
 * searchText, a blank or whitespace-only entry only shows a toast, and otherwise page 1 is loaded
 * as a reset load.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.jalnenor.util.CommonUtils;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchQuestion searchQuestion;

    SearchButtonClickListener(SearchQuestion searchQuestion) {
        this.searchQuestion = searchQuestion;
    }

    @Override
    public void onClick(View v) {
        searchQuestion.searchText = searchQuestion.keywordInput.getText().toString();
        if (CommonUtils.isBlank(searchQuestion.searchText.trim())) {
            searchQuestion.showToast("请输入关键字");
        } else {
            searchQuestion.pageNumber = 1;
            searchQuestion.loadQuestions(searchQuestion.searchText, searchQuestion.pageNumber, true);
        }
    }
}
