package com.jalnenor.ui.findoldgoods;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 deletes the shown post for the current user; other messages are ignored.
 */
class DeleteResultHandler extends Handler {

    final BuyDetialMsgActivity activity;

    DeleteResultHandler(BuyDetialMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && activity.currentUser != null) {
            activity.deleteGoods(activity.id, activity.currentUser.getUid());
        }
    }
}
