/*
 * Connects the encrypted comment-page request to TimetableCommentListFragment. Both outcomes close
 * the progress dialog if the fragment showed one, then clear showLoading so later page loads run
 * without a dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.DialogManager;

class TimetableCommentResponseHandler extends DecryptResponseHandler {

    final TimetableCommentListFragment fragment;

    TimetableCommentResponseHandler(TimetableCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable e, String responseString) {
        super.onFailure(e, responseString);
        if (fragment.showLoading)
            DialogManager.getInstance().dismissAll();
        fragment.showLoading = false;
        // After a failure the list is shown and pull-down is enabled so the user can retry, while
        // load-more and the footer are turned off.
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.refreshView.onFooterRefreshComplete();
        fragment.refreshView.setVisibility(View.VISIBLE);
        fragment.refreshView.setEnablePullTorefresh(true);
        fragment.refreshView.setEnablePullLoadMoreDataStatus(false);
        fragment.refreshView.setFooterViewVisable(false);
    }

    @Override
    public void success(String result, String info) {
        super.success(result, info);
        if (fragment.showLoading)
            DialogManager.getInstance().dismissAll();
        fragment.showLoading = false;
        DebugLog.info("data-success", result);
        // The body is passed on unchanged, and showComments handles both blank and paged content.
        fragment.showComments(result);
    }
}
