/*
 * Handles the reply to a goods search. It makes the pull-to-refresh view visible and dismisses all
 * dialogs. When the type is "0" and the body is JSON, it parses the reply into a result bean,
 * stores the total page count and appends that page's items to the activity's results. Page 1
 * clears the earlier results first, and reaching the last page turns off load-more and hides the
 * footer. Any other type shows a network failure toast and turns pull-to-refresh back on.
 */
package com.jalnenor.ui.findoldgoods;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.findOldGoods.OldGoodsReqBeanBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

class SearchResultCallback extends DecryptResponseHandler {
    final FindOldSearchActivity activity;
    SearchResultCallback(FindOldSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(String response, String type) {
        super.success(response,type);
        DebugLog.info("phone",response);
        activity.refreshView.setVisibility(View.VISIBLE);
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(type) && type.equals("0")) {
            activity.refreshView.onHeaderRefreshComplete();
            activity.refreshView.onFooterRefreshComplete();
            if (JsonUtils.isJson(response)) {
                OldGoodsReqBeanBean data = new Gson().fromJson(response, new SearchResultTypeToken(this).getType());
                // 设置总页数
                activity.totalPages = Integer.parseInt(data.getTotalpage());
                if (activity.currentPage == 1) {
                    activity.results.clear();
                    activity.pendingResults.clear();
                }

                // A null list becomes an empty list, so the size check and addAll below always get
                // a list.
                activity.pendingResults = data.getList() == null ? new ArrayList() : (ArrayList) data.getList();
                // Example: with totalpage 3, pages 1 and 2 leave load-more on and page 3 turns it
                // off. On the last page, an empty list shows the nothing-published toast and a
                // non-empty one shows the all-loaded toast.
                if (activity.currentPage == activity.totalPages) {
                    if (null != activity.pendingResults && activity.pendingResults.size() == 0) {
                        activity.showToast("还没小伙伴发布哦，马上发布，变废为宝(^_^)");
                        activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                        activity.refreshView.setFooterViewVisable(false);
                    } else {
                        activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
                        activity.refreshView.setEnablePullTorefresh(true);
                        activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                        activity.refreshView.setFooterViewVisable(false);
                    }
                } else {
                    activity.refreshView.setEnablePullLoadMoreDataStatus(true);
                    activity.refreshView.setFooterViewVisable(true);
                }
                // Appending instead of replacing lets load-more pages build up in one list;
                // notifyDataSetChanged then redraws it.
                activity.results.addAll(activity.pendingResults);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            activity.showToast("网络连接失败!");
            activity.refreshView.onHeaderRefreshComplete();
            activity.refreshView.onFooterRefreshComplete();
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.refreshView.setEnablePullTorefresh(true);
        }
    }
}
