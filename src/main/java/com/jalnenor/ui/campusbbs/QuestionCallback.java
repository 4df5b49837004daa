/*
 * Handles one page of the question list. Every response dismisses dialogs and stops the refresh
 * and load-more indicators, but only status "0" with a valid JSON body is parsed into Question.
 * The page's consults go into the activity's cachedQuestions, and page 1 clears questions first.
 * Items flagged as deleted are dropped, and the rest are appended and pushed to the adapter.
 * Paging stays open unless a non-empty page is shorter than the page size, and an empty page shows
 * the no-content text.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.Question;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class QuestionCallback extends DecryptResponseHandler {
    final QuestionActivity activity;
    final int pageIndex;

    QuestionCallback(QuestionActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void success(String response, String status) {
        super.success(response, status);
        DialogManager.getInstance().dismissAll();
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
        // Only status "0" is processed. Any other status only stops the pull indicators.
        if ((!CommonUtils.isBlank(status))
                && status.equals("0")) {
            if ((CommonUtils.isBlank(response))
                    || (!JsonUtils.isValidJson(response))) {
                return;
            }
            DebugLog.info("question", response + "question" + status);
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.refreshView.setEnablePullTorefresh(true);

            activity.refreshView.setFooterViewVisable(false);
            Gson gson = new Gson();
            Question question = gson.fromJson(response, new QuestionTypeToken(this).getType());
            activity.cachedQuestions = question.getConsults();

            if (pageIndex == 1) {
                activity.questions.clear();
            }

            // For example, with pageSize 10 a page of 7 ends paging and shows a toast. A page of
            // exactly 10 keeps load-more on, and a later empty page switches it off below.
            if ((activity.cachedQuestions.size() < question.getPageSize()) && activity.cachedQuestions.size() != 0) {
                activity.hasMore = false;


                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
            } else {

                activity.refreshView.setFooterViewVisable(true);
                activity.refreshView.setEnablePullLoadMoreDataStatus(true);

            }

            // An empty page still rebinds the adapter, so on page 1 the cleared list is shown as
            // empty.
            if (activity.cachedQuestions.size() == 0) {
                activity.noContentText.setVisibility(View.VISIBLE);
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("暂无数据!");
                activity.adapter.setItems(activity.questions);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.titleLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.VISIBLE);
                activity.noContentText.setVisibility(View.GONE);


                for (int i = 0; i < activity.cachedQuestions.size(); i++) {
                    // isDelete is a string here, and "1" marks a removed question that is not
                    // shown.
                    if (activity.cachedQuestions.get(i) != null && !CommonUtils.isBlank(activity.cachedQuestions.get(i).getIsDelete()) && activity.cachedQuestions.get(i).getIsDelete().equals("1")) {
                        activity.cachedQuestions.remove(i);
                        // stay on this index, the next item has moved into it
                        i--;
                    }
                }


                // Deleted items are removed from cachedQuestions itself before appending, so after
                // this loop the cache holds none of them.
                activity.questions.addAll(activity.cachedQuestions);

                activity.adapter.setItems(activity.questions);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A failure also dismisses dialogs and stops both indicators, so the list is not left
     * spinning.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");

    }

}
