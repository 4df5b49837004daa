/*
 * Syncs a CustomWebView's back and forward buttons with its web history on every message, ignoring
 * what the message carries. A button that can move gets its pressed-style image and is enabled;
 * otherwise it gets the plain image and is disabled.
 */
package com.jalnenor.ui.webview;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.R;

class NavButtonStateHandler extends Handler {
    final CustomWebView customWebView;

    NavButtonStateHandler(CustomWebView customWebView) {
        this.customWebView = customWebView;

    }

    @Override
    public void handleMessage(Message msg) {
        if (customWebView.webView.canGoBack()) {
            customWebView.goBackButton.setImageResource(R.drawable.back_press);
            customWebView.goBackButton.setEnabled(true);
        } else {
            customWebView.goBackButton.setImageResource(R.drawable.back);
            customWebView.goBackButton.setEnabled(false);
        }
        if (customWebView.webView.canGoForward()) {
            customWebView.goForwardButton
                    .setImageResource(R.drawable.forward_press);
            customWebView.goForwardButton.setEnabled(true);
        } else {
            customWebView.goForwardButton.setImageResource(R.drawable.forward);
            customWebView.goForwardButton.setEnabled(false);
        }
        super.handleMessage(msg);
    }
}
