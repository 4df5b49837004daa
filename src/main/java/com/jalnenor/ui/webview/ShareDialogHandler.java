/*
 * Receives a screenshot result for JsBridge.share and keeps the page's title and url for the share
 * dialog.
 */
package com.jalnenor.ui.webview;

import android.os.Handler;
import android.os.Message;

class ShareDialogHandler extends Handler {
    final MyWebView.JsBridge jsBridge;
    final String title;
    final String url;

    ShareDialogHandler(MyWebView.JsBridge jsBridge, String title, String url) {
        this.jsBridge = jsBridge;
        this.title = title;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj is read before what is checked, so every message sent here needs a non-null obj.
        // Only what 1 opens the dialog; other values are ignored.
        String shareImgPath = msg.obj.toString();
        switch (msg.what) {
            case 1:
                // 截图完成后弹出分享框
                jsBridge.myWebView.shareDialog.showShareDialog(title, url, "", shareImgPath).show();
                break;
        }
    }
}
