/*
 * Search button of SearchQuestionActivity. It stores the keyword in consultName and loads from
 * page 1 with the replace flag set.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.jalnenor.util.CommonUtils;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchQuestionActivity activity;

    SearchButtonClickListener(SearchQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.consultName = activity.keywordInput.getText().toString();
        // A blank or whitespace-only keyword only shows a toast, although consultName still keeps
        // that text.
        if (CommonUtils.isBlank(activity.consultName.trim())) {
            activity.showToast("请输入关键字");
            return;
        }
        activity.currentPage = 1;
        activity.loadQuestions(activity.consultName, activity.currentPage, true);
    }
}
