/*
 * Handles one page of the discussion-list response for DiscussActivity. A non-blank, valid JSON
 * body is parsed into a HallReviewListDate, and its total page count is recorded. On page 1 the
 * list is cleared, then the page's items are appended and the list is pushed to the adapter.
 * Load-more stays enabled only while the current page differs from the total. Failures and
 * unusable bodies end the refresh and loading state and show a toast, and they leave the existing
 * items untouched.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.HallReviewListDate;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class DiscussListCallback extends DecryptResponseHandler {
    final DiscussActivity activity;

    DiscussListCallback(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String response, String code) {
        super.success(response, code);
        // The progress dialog is dismissed only for loads that showed one, as tracked by the
        // activity's showLoading flag. Every branch below then resets that flag to false.
        if (activity.showLoading) {
            DialogManager.getInstance().dismissAll();
        }
        if (!CommonUtils.isBlank(response) && JsonUtils.isValidJson(response)) {
            activity.showLoading = false;
            activity.refreshView.onRefreshComplete();
            activity.refreshView.onLoadMoreComplete();
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.refreshView.setEnablePullTorefresh(true);
            activity.refreshView.setFooterViewVisable(false);
            Gson gson = new Gson();
            // The TypeToken subclass carries the generic target type that Gson needs to build the
            // result.
            HallReviewListDate date = gson.fromJson(response, new HallReviewListTypeToken(this).getType());
            activity.totalPages = Integer.parseInt(date.getTotalpage());
            if (activity.currentPage == 1) {
                activity.discussions.clear();
            }
            // Example: with totalpage "3", reaching currentPage 3 disables load-more and shows the
            // end-of-data toast, while pages 1 and 2 keep the footer visible.
            if (activity.currentPage == Integer.parseInt(date.getTotalpage())) {
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
            } else {
                activity.refreshView.setFooterViewVisable(true);
                activity.refreshView.setEnablePullLoadMoreDataStatus(true);
            }
            // An empty page overrides the setting above, so load-more is turned off even when
            // totalpage reports further pages.
            if (date.getList().size() == 0) {
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setFooterViewVisable(false);
                activity.showToast("暂无数据!");
            }
            DebugLog.info("success", date.getList().size());
            activity.discussions.addAll(date.getList());
            activity.adapter.setDiscussions(activity.discussions);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showLoading = false;
            activity.refreshView.onRefreshComplete();
            activity.refreshView.onLoadMoreComplete();
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.refreshView.setEnablePullTorefresh(true);
            activity.showToast("数据获取失败");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.showLoading) {
            DialogManager.getInstance().dismissAll();
        }
        activity.showLoading = false;
        activity.refreshView.onRefreshComplete();
        activity.refreshView.onLoadMoreComplete();
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.refreshView.setEnablePullTorefresh(true);
        activity.refreshView.setEnablePullLoadMoreDataStatus(false);
        activity.refreshView.setFooterViewVisable(false);
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
