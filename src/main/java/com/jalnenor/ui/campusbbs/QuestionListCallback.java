/*
 * Handles one page of question search results for SearchQuestionActivity. Every reply closes the
 * dialogs and ends both the header and footer refresh; a failure also shows the refresh view and
 * enables pull-to-refresh. A code of "0" with valid JSON is parsed into a Question, whose consults
 * become pendingQuestions and are appended to questions. The replace flag decides whether a new
 * adapter is built or the existing one is notified.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.Question;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.lang.reflect.Type;

class QuestionListCallback extends DecryptResponseHandler {
    final SearchQuestionActivity activity;
    /**
     * When true, questions is cleared and a new QuestionAdapter is installed. When false, the page
     * is appended and the existing adapter is notified.
     */
    final boolean replace;

    QuestionListCallback(SearchQuestionActivity activity, boolean replace) {
        this.activity = activity;
        this.replace = replace;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        DialogManager.getInstance().dismissAll();
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.refreshView.setEnablePullTorefresh(true);

    }

    @Override
    public void success(String responseBody, String code) {
        super.success(responseBody, code);
        DialogManager.getInstance().dismissAll();
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        // A code other than "0", or an invalid body, leaves the list and the refresh view as they
        // were and shows no toast.
        if (!CommonUtils.isBlank(code) && code.equals("0")) {
            if (!CommonUtils.isBlank(responseBody) && JsonUtils.isValidJson(responseBody)) {
                activity.refreshView.setVisibility(View.VISIBLE);
                activity.refreshView.setEnablePullTorefresh(true);
                activity.refreshView.setFooterViewVisable(false);
                Type type = new QuestionTypeToken2(this).getType();
                Question question = new Gson().fromJson(responseBody, type);
                activity.pendingQuestions = question.getConsults();
                // Page 1 always starts from an empty list, whatever replace is set to. Later pages
                // clear the list only when replace is set.
                if (activity.currentPage == 1) {
                    activity.questions.clear();
                } else if (replace) {
                    activity.questions.clear();
                }
                // An empty page notifies any existing adapter, so that an earlier clear shows up
                // as an empty list.
                if (activity.pendingQuestions.size() == 0) {
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.showToast("暂无数据!");
                } else if (activity.pendingQuestions.size() > 0) {
                    // A page shorter than the server's pageSize is treated as the last page. For
                    // example, 7 items with pageSize 10 turns off load-more, while exactly 10
                    // items keeps it on.
                    if (activity.pendingQuestions.size() < question.getPageSize()) {//数据已经加载完全
                        activity.showToast("已加载完所有数据!");

                        activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                        activity.refreshView.setFooterViewVisable(false);
                    } else {
                        activity.refreshView.setEnablePullLoadMoreDataStatus(true);
                        activity.refreshView.setFooterViewVisable(true);
                    }
                    activity.questions.addAll(activity.pendingQuestions);
                    if (replace) {
                        // QuestionAdapter is an inner class of the activity, hence the
                        // activity.new form.
                        activity.adapter = activity.new QuestionAdapter(activity, activity.questions);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }
}
