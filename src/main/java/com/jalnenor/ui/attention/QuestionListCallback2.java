/*
 * Loads search results into SearchQuestion's pull-to-refresh list. Each success reply first closes
 * dialogs and stops the refresh and load-more spinners. A reply with tag "0" and valid JSON is
 * parsed into a Question page, whose consults are merged into the shared questions list. Footer
 * and load-more state depend on whether the page came back full, and failures show a toast and
 * re-enable pull to refresh.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.Question;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * response for loading question list
 */
class QuestionListCallback2 extends DecryptResponseHandler {
    final SearchQuestion searchQuestion;
    final boolean append; // 是否重置列表数据 (清空数据, 然后重新设置适配器)

    QuestionListCallback2(SearchQuestion searchQuestion, boolean isAppend) {
        this.searchQuestion = searchQuestion;
        this.append = isAppend;
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        searchQuestion.showToast("貌似网络有点不好，检查一下吧(^_^)");
        DialogManager.getInstance().dismissAll();
        searchQuestion.refreshView.stopRefresh();
        searchQuestion.refreshView.stopLoadMore();
        searchQuestion.refreshView.setVisibility(View.VISIBLE);
        searchQuestion.refreshView.setEnablePullTorefresh(true);
    }

    @Override
    public void success(String response, String tag) {
        super.success(response, tag);
        DialogManager.getInstance().dismissAll();
        searchQuestion.refreshView.stopRefresh();
        searchQuestion.refreshView.stopLoadMore();
        if (!CommonUtils.isBlank(tag) && tag.equals("0") && !CommonUtils.isBlank(response) && JsonUtils.isValidJson(response)) {
            searchQuestion.refreshView.setVisibility(View.VISIBLE);
            searchQuestion.refreshView.setEnablePullTorefresh(true);
            searchQuestion.refreshView.setFooterViewVisable(false);
            Gson gson = new Gson();
            Question question = gson.fromJson(response, new QuestionListTypeToken2(this).getType());
            searchQuestion.questionList = question.getConsults();
            // The shared list is cleared for page 1 or a reset load, so a new search replaces
            // earlier results while later pages append.
            if (searchQuestion.pageNumber == 1 || append) {
                searchQuestion.questions.clear();
            }
            // An empty page shows a no-data toast and refreshes any existing adapter, which after
            // a clear shows an empty list; load-more state is left unchanged.
            if (searchQuestion.questionList.size() == 0) {
                searchQuestion.showToast("暂无数据!");
                if (searchQuestion.adapter != null) {
                    searchQuestion.adapter.notifyDataSetChanged();
                }
            } else if (searchQuestion.questionList.size() > 0) {
                // A page shorter than pageSize marks the end: 7 items with pageSize 10 turn
                // load-more and the footer off, while exactly 10 keep them on.
                if (searchQuestion.questionList.size() < question.getPageSize()) {
                    searchQuestion.showToast("已加载完所有数据!");
                    searchQuestion.refreshView.setEnablePullLoadMoreDataStatus(false);
                    searchQuestion.refreshView.setFooterViewVisable(false);
                } else {
                    searchQuestion.refreshView.setEnablePullLoadMoreDataStatus(true);
                    searchQuestion.refreshView.setFooterViewVisable(true);
                }
                searchQuestion.questions.addAll(searchQuestion.questionList);
                // A reset load builds a new QuestionAdapter on the merged list; otherwise the
                // existing adapter is notified, which requires an adapter from an earlier load.
                if (append) {
                    searchQuestion.adapter = searchQuestion.new QuestionAdapter(searchQuestion, searchQuestion.questions);
                    searchQuestion.listView.setAdapter(searchQuestion.adapter);
                } else {
                    searchQuestion.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
