/*
 * Turns share outcome messages into toasts: what 2, 1 and 3 each show a fixed message, and any
 * other code shows nothing.
 */
package com.jalnenor.ui.school;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {
    private final SchoolDetailActivity activity;

    ShareResultHandler(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The checks are separate ifs, but since what has one value at most one toast appears.
        if (message.what == 2) {
            this.activity.showToast("分享成功");
        }

        if (message.what == 1) {
            this.activity.showToast("分享取消");
        }

        if (message.what == 3) {
            this.activity.showToast("分享失败");
        }

        super.handleMessage(message);
    }
}
