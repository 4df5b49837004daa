/*
 * Turns share result codes into toasts for BuyDetialMsgActivity. Codes 2, 1 and 3 each show their
 * own message, and any other code shows nothing; the base handler is called after the check.
 */
package com.jalnenor.ui.findoldgoods;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler {
    final BuyDetialMsgActivity activity;

    ShareHandler(BuyDetialMsgActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        if (message.what == 2)
            activity.showToast("\u5206\u4eab\u6210\u529f");
        if (message.what == 1)
            activity.showToast("\u5206\u4eab\u53d6\u6d88");
        if (message.what == 3)
            activity.showToast("\u5206\u4eab\u5931\u8d25");
        super.handleMessage(message);
    }
}
