/*
 * Handles the reply to a detail request for BuyDetialMsgActivity: it dismisses every DialogManager
 * dialog on success and on failure alike, and passes the decrypted body to bindDetailJson only
 * when the status is exactly "0".
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class BuyDetailRequestCallback extends DecryptResponseHandler {
    final BuyDetialMsgActivity activity;
    BuyDetailRequestCallback(BuyDetialMsgActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void success(String object, String status) {
        // Dialogs are dismissed before the parent handler runs, so the status check below cannot
        // leave a spinner on screen.
        DialogManager.getInstance().dismissAll();
        super.success(object, status);
        if (!CommonUtils.isBlank(status) && status.equals("0")) {
            activity.bindDetailJson(object);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        DialogManager.getInstance().dismissAll();
        super.onFailure(error, content);
    }
}
