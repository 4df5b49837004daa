/*
 * Header pull listener for the notice list that makes the activity request page 1 from the server;
 * MessagePullCallback merges the response.
 */
package com.jalnenor.ui.messages;

import com.jalnenor.ui.business.view.PullToRefreshView;

/**
 * 通知列表pulltorefresh监听器<b>重新加载第一页</b>
 */
class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final PushMessageActivity activity;

    HeaderRefreshListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.reloadFirstPage(activity.getSelfActivity());
    }
}
