/*
 * Turns share result messages into short toasts on the adapter's activity: what 2 shows success, 1
 * cancel and 3 failure, and any other code shows nothing. Built with the no-argument Handler
 * constructor, it handles messages on the looper of the thread that created it.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {
    final HallAnnouncementAdapter adapter;

    ShareResultHandler(HallAnnouncementAdapter hallAnnouncementAdapter) {
        adapter = hallAnnouncementAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            Toast.makeText(adapter.activity, "分享成功", Toast.LENGTH_SHORT).show();
        }
        if (msg.what == 1) {
            Toast.makeText(adapter.activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
        if (msg.what == 3) {
            Toast.makeText(adapter.activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(msg);
    }
}
