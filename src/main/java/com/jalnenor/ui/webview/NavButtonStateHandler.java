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
            customWebView.backButton.setImageResource(R.drawable.back_press);
            customWebView.backButton.setEnabled(true);
        } else {
            customWebView.backButton.setImageResource(R.drawable.back);
            customWebView.backButton.setEnabled(false);
        }
        if (customWebView.webView.canGoForward()) {
            customWebView.forwardButton
                    .setImageResource(R.drawable.forward_press);
            customWebView.forwardButton.setEnabled(true);
        } else {
            customWebView.forwardButton.setImageResource(R.drawable.forward);
            customWebView.forwardButton.setEnabled(false);
        }
        super.handleMessage(msg);
    }
}
