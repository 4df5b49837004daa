/*
 * Applies one page of school search results to the search screen's pull-to-refresh list. The
 * refresh flag says whether the request starts a fresh result list, which rebuilds the adapter, or
 * adds a page to the current one. currentPage and totalPages on the activity decide when loading
 * more is allowed, and a failed page rolls currentPage back.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.school.SchoolSearchBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class SchoolSearchResponseHandler extends AsyncHttpResponseHandler {
    private final boolean refresh;
    private final SchoolSearchActivity activity;

    SchoolSearchResponseHandler(SchoolSearchActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        DialogManager.getInstance().dismissAll();
        // Both the refresh and load-more spinners are stopped, since either kind of request may
        // have failed; the list is shown again and pull-to-refresh re-enabled.
        this.activity.refreshView.onRefreshComplete();
        this.activity.refreshView.onLoadMoreComplete();
        this.activity.refreshView.setVisibility(View.VISIBLE);
        this.activity.refreshView.setEnablePullTorefresh(true);
        // A failed next page is asked for again by the next pull.
        if (this.activity.currentPage > 1) {
            this.activity.currentPage--;
            this.activity.refreshView.setEnablePullLoadMoreDataStatus(true);
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.info("content", content);
        DialogManager.getInstance().dismissAll();
        this.activity.refreshView.onRefreshComplete();
        this.activity.refreshView.onLoadMoreComplete();
        if (JsonUtils.isSuccess(content)) {
            this.activity.refreshView.setVisibility(View.VISIBLE);
            this.activity.refreshView.setEnablePullTorefresh(true);
            this.activity.refreshView.setFooterViewVisable(false);
            SchoolSearchBean bean = (SchoolSearchBean)(new Gson()).fromJson(content, (new SchoolSearchTypeToken(this)).getType());
            // allResults holds only this page, while results accumulates every page the adapter
            // shows.
            this.activity.allResults = bean.getRescontent().getListinfo();
            // Integer.parseInt throws NumberFormatException if total_page is not a number.
            this.activity.totalPages = Integer.parseInt(bean.getRescontent().getTotal_page());
            // Page 1 or a refresh replaces the list; a later page, e.g. page 3 of 5, is appended
            // after pages 1 and 2.
            if (this.activity.currentPage == 1 || this.refresh) {
                this.activity.results.clear();
            }

            // With totalPages 5, page 5 disables load-more and hides the footer, while pages 1 to
            // 4 keep both on.
            if (this.activity.currentPage == this.activity.totalPages) {
                this.activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
                this.activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                this.activity.refreshView.setFooterViewVisable(false);
            } else {
                this.activity.refreshView.setEnablePullLoadMoreDataStatus(true);
                this.activity.refreshView.setFooterViewVisable(true);
            }

            this.activity.results.addAll(this.activity.allResults);
            // A refresh sets a new adapter over results; a page load only notifies the existing
            // adapter, which an earlier refresh must have created.
            if (this.refresh) {
                this.activity.adapter = this.activity.new SearchAdapter(this.activity, this.activity.results);
                this.activity.listView.setAdapter(this.activity.adapter);
            } else {
                this.activity.adapter.notifyDataSetChanged();
            }
        } else if (JsonUtils.getStatusCode(content).equals("2")) {
            this.activity.showToast("暂无相关数据哦 o(＞＜)o");
            this.activity.refreshView.setEnablePullTorefresh(true);
            this.activity.refreshView.setFooterViewVisable(false);
            this.activity.refreshView.setVisibility(View.INVISIBLE);
            if (this.activity.adapter != null) {
                this.activity.results.clear();
                this.activity.adapter.notifyDataSetChanged();
            } else {
                // On a first search with no adapter yet, an adapter over an empty list is created
                // so later notifyDataSetChanged calls have a target.
                this.activity.allResults = new ArrayList();
                this.activity.results.addAll(this.activity.allResults);
                this.activity.adapter = this.activity.new SearchAdapter(this.activity, this.activity.results);
                this.activity.listView.setAdapter(this.activity.adapter);
            }
        }

    }
}
