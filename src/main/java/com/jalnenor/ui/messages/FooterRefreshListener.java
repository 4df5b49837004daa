/*
 * Footer pull listener for the notice list: it logs the view's tag and asks the activity to append
 * the next batch of notices, and is only registered for type "4".
 */
package com.jalnenor.ui.messages;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.view.PullToRefreshView;

/**
 * 通知列表pulltorefresh监听器<b>加载更多消息</b>
 */
class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    final PushMessageActivity activity;

    FooterRefreshListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        DebugLog.info("setOnFooterRefreshListener", view.getTag() + "----------------------");
        activity.appendLoadedMessages();
    }
}
