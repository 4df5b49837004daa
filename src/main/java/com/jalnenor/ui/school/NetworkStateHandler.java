/*
 * Reacts to message 111 by checking connectivity: on loss it pauses the download and shows a
 * toast, on reconnect it clears downloadPending.
 */
package com.jalnenor.ui.school;

import android.os.Handler;
import android.os.Message;

class NetworkStateHandler extends Handler {
    private final SchoolDetailActivity activity;

    NetworkStateHandler(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 111) {
            if (!SchoolDetailActivity.isNetworkConnected(this.activity)) {
                // downloadPending makes repeated loss messages pause and toast only once, until a
                // connected check resets the flag.
                if (!this.activity.downloadPending) {
                    this.activity.downloadPending = true;
                    this.activity.pauseDownload();
                    this.activity.showToast("网络连接断开");
                    this.activity.downloadPending = true;
                }
            } else {
                this.activity.downloadPending = false;
            }
        }

    }
}
