/*
 * Android Handler that turns share result messages into toasts: what 2 shows the success text, 1
 * the cancel text and 3 the failure text. Other values show nothing.
 */
package com.jalnenor.ui.timetable;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {

    final TimetableIntroductionActvity activity;

    ShareResultHandler(TimetableIntroductionActvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            activity.showToast("分享成功");
        }
        if (msg.what == 1) {
            activity.showToast("分享取消");
        }
        if (msg.what == 3) {
            activity.showToast("分享失败");
        }
        super.handleMessage(msg);
    }
}
