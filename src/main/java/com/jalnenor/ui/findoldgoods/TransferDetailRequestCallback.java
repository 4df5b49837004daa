/*
 * Completes the goods detail request for TransferDetialMsgActivity. It dismisses all DialogManager
 * dialogs on success and failure alike. The body is rendered through renderDetail only when the
 * status is exactly "0"; any other status leaves the screen unchanged.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class TransferDetailRequestCallback extends DecryptResponseHandler {
    final TransferDetialMsgActivity activity;
    TransferDetailRequestCallback(TransferDetialMsgActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void success(String object, String status) {
        DialogManager.getInstance().dismissAll();
        super.success(object, status);
        if (!CommonUtils.isBlank(status) && status.equals("0")) {
            activity.renderDetail(object);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        DialogManager.getInstance().dismissAll();
        super.onFailure(error, content);
    }
}
