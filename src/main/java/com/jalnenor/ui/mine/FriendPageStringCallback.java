/*
 * Response handler for the friend's published-items request. A status of "1" passes the body to
 * FriendPageActivity.onPublishLoaded, at once in onSuccess and after one second in onData. Any
 * other status on page 1 replaces the refresh view with the no-data layout. Every path dismisses
 * all DialogManager dialogs, and onSuccess and onFailure also end both the refresh and load-more
 * animations.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.jalnenor.http.SimpleResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class FriendPageStringCallback extends SimpleResponseHandler {

    final FriendPageActivity activity;

    FriendPageStringCallback(FriendPageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.info("tag", content + "content");
        DialogManager.getInstance().dismissAll();
        if ("1".equals(JsonUtils.getStatus(content))) {
            activity.onPublishLoaded(content);
        } else {
            // Page 1 means nothing has been shown yet. For a later page the counter steps back by
            // one, so a failed reply while page is 3 leaves page at 2.
            if (activity.page == 1) {
                activity.refreshView.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                activity.page--;
            }
            activity.refreshView.completeRefresh();
            activity.refreshView.completeLoadMore();
        }
    }

    @Override

    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接超时,请重试");
        activity.refreshView.completeRefresh();
        activity.refreshView.completeLoadMore();
    }

    @Override
    public void onData(String content) {
        super.onData(content);
        DialogManager.getInstance().dismissAll();
        if ("1".equals(JsonUtils.getStatus(content))) {
            activity.refreshView.postDelayed(new FriendPageRefreshTask(this, content), 1000);
        } else {
            // Unlike onSuccess, a status other than "1" here neither rolls page back nor completes
            // the refresh view.
            if (activity.page == 1) {
                activity.refreshView.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
