/*
 * Turns share outcomes posted back to the settings screen into short toasts: code 2 means shared,
 * 1 cancelled and 3 failed, while other codes show nothing. SettingsActivity gives it to
 * ShareDialogHelper on each resume.
 */
package com.jalnenor.ui.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {
    final SettingsActivity activity;

    ShareResultHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            Toast.makeText(activity.getSelfActivity(), "分享成功", Toast.LENGTH_SHORT).show();

        }

        if (msg.what == 1) {
            Toast.makeText(activity.getSelfActivity(), "分享取消", Toast.LENGTH_SHORT).show();

        }

        if (msg.what == 3) {
            Toast.makeText(activity.getSelfActivity(), "分享失败", Toast.LENGTH_SHORT).show();

        }
        // Base handling runs after the toast, whatever the code.
        super.handleMessage(msg);
    }
}
