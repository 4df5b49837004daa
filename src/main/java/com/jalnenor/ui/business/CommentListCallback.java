/*
 * Handles one page of a shop's comment list for BusinessCommentActivity. On success it ends both
 * refresh animations, parses the JSON into ShopComment, replaces the list on page 1 and appends
 * otherwise, then sets footer and load-more state from totalPages. The activity's currentPage must
 * already hold the requested page, since it is compared with totalPages here. The first response
 * of either kind also closes the global dialogs, tracked through the shared firstLoad flag.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.business.ShopComment;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class CommentListCallback implements ResultCallback {
    final BusinessCommentActivity activity;

    CommentListCallback(BusinessCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String code, String content) {
        DebugLog.info("BusinessCommentActivity", content);
        // Only the first response dismisses the dialogs; firstLoad is cleared right after, so
        // later pages leave them alone.
        if (activity.firstLoad) {
            DialogManager.getInstance().dismissAll();
        }
        activity.firstLoad = false;
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        // Any code other than "0" leaves the list and footer untouched, apart from ending the
        // refresh animations above.
        if ("0".equals(code) && !CommonUtils.isBlank(code)) {
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.refreshView.setEnablePullTorefresh(true);
            activity.refreshView.setFooterViewVisable(false);
            // Content that fails JsonUtils.isValidJson is dropped with no message.
            if (JsonUtils.isValidJson(content)) {
                Gson gson = new Gson();
                ShopComment shopClass = gson.fromJson(content, new ShopCommentTypeToken(this).getType());
                activity.pageComments = shopClass.getList();
                activity.totalPages = shopClass.getTotalpage();
                DebugLog.info("BusinessCommentActivity",
                        "点评列表最大页"
                                + activity.totalPages);
                // Page 1 replaces the shown list; any other page is appended to it.
                if (activity.currentPage == 1) {
                    activity.comments.clear();
                }
                // Example: with totalPages 3, a non-empty page 3 shows the end toast and locks
                // load-more. Page 2 keeps the footer and leaves load-more enabled.
                if (activity.currentPage == activity.totalPages && shopClass.getList().size() != 0) {
                    activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
                    activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                    activity.refreshView.setFooterViewVisable(false);
                } else {
                    activity.refreshView.setFooterViewVisable(true);
                    activity.refreshView.setEnablePullLoadMoreDataStatus(true);
                }
                // An empty page overrides the branch above, hiding the footer and disabling
                // load-more, so a shop with no comments ends paging at once.
                if (activity.pageComments.size() == 0) {
                    activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                    activity.refreshView.setFooterViewVisable(false);
                    activity.showToast("暂无数据!");
                }
                activity.comments.addAll(activity.pageComments);
                activity.commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void fail() {
        if (activity.firstLoad) {
            DialogManager.getInstance().dismissAll();
        }
        activity.firstLoad = false;
        // On failure the list stays visible and pull-down stays on, but load-more is switched off,
        // so retrying starts from the top.
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.refreshView.setEnablePullTorefresh(true);
        activity.refreshView.setEnablePullLoadMoreDataStatus(false);
        activity.refreshView.setFooterViewVisable(false);
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
