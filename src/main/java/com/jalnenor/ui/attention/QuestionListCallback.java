/*
 * Handles one page of the question list for QuestionActivity. It always dismisses dialogs and ends
 * the refresh view's spinners. Only for code "0" with a valid JSON body does it parse a Question,
 * store its consults in cachedQuestions, and append them to questions once deleted entries are
 * removed. A page smaller than the page size clears hasMore and disables load-more, and the page
 * index fixed at construction decides whether the list is cleared first.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.Question;
import com.jalnenor.bean.Attention.QuestionList;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class QuestionListCallback extends DecryptResponseHandler {
    final QuestionActivity activity;
    final int page;

    QuestionListCallback(QuestionActivity questionActivity, int pageIndex) {
        activity = questionActivity;
        page = pageIndex;
    }

    @Override
    public void success(String response, String code) {
        super.success(response, code);
        // This cleanup runs before the code check, so a blank or non-zero code still stops the
        // progress dialog and the pull indicators.
        DialogManager.getInstance().dismissAll();
        activity.refreshView.onRefreshComplete();
        activity.refreshView.onLoadMoreComplete();
        if (CommonUtils.isBlank(code))
            return;
        if (code.equals("0") && !CommonUtils.isBlank(response) && JsonUtils.isValidJson(response)) {
            DebugLog.info("question", response + "question" + code);
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.refreshView.setEnablePullTorefresh(true);
            activity.refreshView.setFooterViewVisable(false);
            Gson gson = new Gson();
            Question question = gson.fromJson(response, new QuestionListTypeToken(this).getType());
            activity.cachedQuestions = question.getConsults();
            if (page == 1) {
                activity.questions.clear();
            }
            // Example: with pageSize 10, a page of 7 consults ends paging, while a full page of 10
            // leaves load-more on. The count is taken before deleted entries are removed.
            if (activity.cachedQuestions.size() < question.getPageSize()) {
                activity.hasMore = false;
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
            } else {
                activity.refreshView.setFooterViewVisable(true);
                activity.refreshView.setEnablePullLoadMoreDataStatus(true);
            }
            // An empty page shows the no-content text. On page 1, the adapter is then refreshed
            // with the list that was just cleared.
            if (activity.cachedQuestions.size() == 0) {
                activity.noContentText.setVisibility(View.VISIBLE);
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("暂无数据!");
                activity.adapter.setQuestions(activity.questions);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.titleLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.VISIBLE);
                activity.noContentText.setVisibility(View.GONE);
                // drop questions marked as deleted
                for (int i = 0; i < activity.cachedQuestions.size(); i++) {

                    if (activity.cachedQuestions.get(i) != null
                            && !CommonUtils.isBlank(((QuestionList) activity.cachedQuestions.get(i)).getIsDelete())
                            && ((QuestionList) activity.cachedQuestions.get(i)).getIsDelete().equals("1")) {

                        activity.cachedQuestions.remove(i);
                        // Stepping i back re-examines the element that shifted into slot i after
                        // the removal, so consecutive deleted entries are all dropped.
                        i--;

                    }
                }
                activity.questions.addAll(activity.cachedQuestions);
                activity.adapter.setQuestions(activity.questions);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
