/*
 * Reads the keyword field and starts a fresh search from page 1, or shows a toast when the text is
 * empty or only whitespace.
 */
package com.jalnenor.ui.findoldgoods;

import android.view.View;

import com.jalnenor.util.CommonUtils;

/**
 * 开始搜索
 */
class SearchClickListener implements View.OnClickListener {
    final FindOldSearchActivity activity;

    SearchClickListener(FindOldSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyword = activity.keywordEdit.getText().toString();
        if (CommonUtils.isBlank(activity.keyword.trim())) {
            activity.showToast("请输入关键字");
        } else {
            /**
             * 将关键字中的英文双引号替换为中文引号
             */
            activity.keyword = activity.keyword.replaceAll("\"", "“");
            // Starting at page 1 makes SearchResultCallback clear the earlier results before
            // adding this page.
            activity.currentPage = 1;
            activity.searchGoods(activity.keyword, activity.currentPage, true);
        }
    }
}
