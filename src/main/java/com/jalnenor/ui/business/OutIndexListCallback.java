/*
 * Handles one page of the shop list for BusinessIndexActivity. Both outcomes stamp
 * lastResponseTime. On success it closes dialogs, ends both refresh animations, parses the page
 * into OutIndexBean, and merges it into businesses by page number, then sets footer, load-more and
 * distance display. Code "-2" empties the list, and failure goes to showNetworkError. The
 * activity's pageNumber must match the request when the response arrives.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.business.OutIndexBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.DialogManager;

class OutIndexListCallback implements ResultCallback {
    final BusinessIndexActivity activity;

    OutIndexListCallback(BusinessIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String code, String content) {
        // Stamped first on both paths, before any parsing or view work.
        activity.lastResponseTime = System.currentTimeMillis();
        DebugLog.info("BusinessIndexActivity", "校外响应" + content);
        DialogManager.getInstance().dismissAll();
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        if (code.equals("0")) {
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.refreshView.setEnablePullTorefresh(true);
            activity.refreshView.setFooterViewVisable(false);
            Gson gson = new Gson();
            OutIndexBean index = gson.fromJson(content, new OutIndexTypeToken(this).getType());
            // pageItems and totalPages describe only the latest page, while businesses accumulates
            // every loaded page.
            activity.pageItems = index.getList();
            activity.totalPages = index.getTotalpage();
            // Page 1 replaces the list; later pages append.
            if (activity.pageNumber == 1) {
                activity.businesses.clear();
            }
            // Example: with totalPages 4, a non-empty page 4 closes load-more, and a non-empty
            // page 2 leaves it open.
            if (activity.pageNumber == activity.totalPages
                    && activity.pageItems.size() != 0) {
                activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
                activity.refreshView.setFooterViewVisable(false);
                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                activity.refreshView.setEnablePullTorefresh(true);
            } else {
                activity.refreshView.setFooterViewVisable(true);
                activity.refreshView.setEnablePullLoadMoreDataStatus(true);
                activity.refreshView.setEnablePullTorefresh(true);
            }
            activity.businesses.addAll(activity.pageItems);
            // Rows are appended before this check, so an empty page adds nothing and only shows
            // the toast. Load-more keeps the state set above.
            if (activity.pageItems.size() == 0) {
                activity.showToast("暂无数据!");
            }
            // Distance is hidden when the first filter button reads 校园内; any other label shows it.
            if (activity.firstButton.getText().toString().trim().equals("校园内")) {
                activity.adapter.setShowDistance(false);
            } else {
                activity.adapter.setShowDistance(true);
            }
            activity.adapter.notifyDataSetChanged();
        } else if (code.equals("-2")) {
            activity.refreshView.setFooterViewVisable(false);
            activity.refreshView.setEnablePullLoadMoreDataStatus(false);
            activity.businesses.clear();
            activity.adapter.notifyDataSetChanged();
            activity.showToast("暂无数据!");
        }
    }

    @Override
    public void fail() {
        activity.lastResponseTime = System.currentTimeMillis();
        activity.showNetworkError();
    }
}
