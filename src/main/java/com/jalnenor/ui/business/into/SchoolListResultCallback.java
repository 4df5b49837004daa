/*
 * Handles the school list request for IntoSchoolActivity: it parses each JSON page with Gson and
 * merges its rows into the activity's indexContents. The activity's page field decides whether
 * rows replace or extend the list, and totalPages decides whether load-more stays enabled. Any
 * code other than "0" empties the list; a network failure only dismisses dialogs and shows a
 * toast.
 */
package com.jalnenor.ui.business.into;

import android.view.View;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.jalnenor.bean.business.IntoBusinessIndexBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.adapter.BusinessListAdapter;
import com.jalnenor.widget.DialogManager;

class SchoolListResultCallback implements ResultCallback {
    final IntoSchoolActivity activity;
    final String schoolType;

    SchoolListResultCallback(IntoSchoolActivity intoSchoolActivity, String schoolType) {
        this.activity = intoSchoolActivity;
        this.schoolType = schoolType;
    }

    @Override
    public void success(String code, String result) {
        DebugLog.info("IntoSchoolActivity", "校内请求" + result);
        DialogManager.getInstance().dismissAll();
        // Both header and footer refresh states are closed on every result, whichever gesture
        // started the request.
        this.activity.refreshView.onHeaderRefreshComplete();
        this.activity.refreshView.onFooterRefreshComplete();
        if (code.equals("0")) {
            this.activity.refreshView.setVisibility(View.VISIBLE);
            this.activity.refreshView.setEnablePullLoadMoreDataStatus(true);
            this.activity.refreshView.setFooterViewVisable(false);
            // SchoolListTypeToken carries the full generic type
            // IntoBusinessIndexBean<InSchoolIndexContent>, which Gson needs to build typed rows
            // for getList.
            IntoBusinessIndexBean indexBean = new Gson().fromJson(result, new SchoolListTypeToken(this).getType());
            this.activity.totalPages = indexBean.getTotalpage();
            DebugLog.info("IntoSchoolActivity", "最大页数_________" + this.activity.totalPages);
            // Page 1 means a fresh load, so rows from earlier loads are dropped before this page
            // is appended.
            if (this.activity.page == 1) {
                this.activity.indexContents.clear();
            }
            // On the last page with rows, e.g. page 5 of totalPages 5, load-more is switched off;
            // a last page that comes back empty takes the else branch and keeps load-more on.
            if (this.activity.page == this.activity.totalPages && indexBean.getList().size() != 0) {
                this.activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
                this.activity.refreshView.setFooterViewVisable(false);
                this.activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                this.activity.refreshView.setEnablePullTorefresh(true);
            } else {
                this.activity.refreshView.setFooterViewVisable(true);
                this.activity.refreshView.setEnablePullLoadMoreDataStatus(true);
            }
            // Each page's rows are appended to the rows loaded so far.
            this.activity.indexContents.addAll(indexBean.getList());
            if (this.activity.indexContents != null && this.activity.indexContents.size() > 0) {
                // For later pages the existing adapter already wraps indexContents, so notifying
                // it is enough; page 1, or an adapter that is not a BaseAdapter, gets a new
                // BusinessListAdapter.
                if (this.activity.page > 1 && this.activity.listView.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) this.activity.listView.getAdapter()).notifyDataSetChanged();
                } else {
                    this.activity.listView.setAdapter(new BusinessListAdapter(this.activity, this.activity.indexContents));
                }
                this.activity.listView.setOnItemClickListener(new BusinessItemClickListener(this));
            }
            // Reached when the list is still empty after this page was appended.
            if (this.activity.indexContents.size() == 0) {
                this.activity.showToast("暂无数据!");
                this.activity.indexContents.clear();
                this.activity.listView.setAdapter(new BusinessListAdapter(this.activity, this.activity.indexContents));
                this.activity.listView.setOnItemClickListener(new GridItemClickListener(this));
                return;
            }
            return;
        }
        // Code "-2" and any other non-zero code both end with an empty list and adapter; they
        // differ only in the item click listener attached.
        if (code.equals("-2")) {
            this.activity.showToast("暂无数据!");
            DialogManager.getInstance().dismissAll();
            this.activity.indexContents.clear();
            this.activity.listView.setAdapter(new BusinessListAdapter(this.activity, this.activity.indexContents));
            this.activity.listView.setOnItemClickListener(new HeaderTouchListener(this));
            return;
        }
        this.activity.showToast("暂无数据!");
        DialogManager.getInstance().dismissAll();
        this.activity.indexContents.clear();
        this.activity.listView.setAdapter(new BusinessListAdapter(this.activity, this.activity.indexContents));
        this.activity.listView.setOnItemClickListener(new HeadImageClickListener(this));
    }

    @Override
    public void fail() {
        DialogManager.getInstance().dismissAll();
        this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
