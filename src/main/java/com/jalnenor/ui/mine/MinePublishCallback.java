/*
 * Response handler for the user's own published list. On success it dismisses dialogs and passes
 * the decrypted JSON to MinePublishActivity.onDataLoaded without checking status. On failure it
 * dismisses dialogs, shows a timeout toast and ends both the refresh and load-more animations.
 */
package com.jalnenor.ui.mine;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.widget.DialogManager;

class MinePublishCallback extends DecryptResponseHandler {
    final MinePublishActivity activity;

    MinePublishCallback(MinePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String json, String status) {
        super.success(json, status);
        DialogManager.getInstance().dismissAll();
        activity.onDataLoaded(json);
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接超时,请重试");
        activity.refreshView.completeRefresh();
        activity.refreshView.completeLoadMore();
    }
}
