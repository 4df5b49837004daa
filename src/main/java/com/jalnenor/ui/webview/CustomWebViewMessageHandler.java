/*
 * Drives a CustomWebView's loading indicator from messages. A message with what 0 hides the
 * loading view and clears isLoading, what 1 asks the view to redraw after a progress change, and
 * any other value does nothing beyond the base Handler.
 */
package com.jalnenor.ui.webview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CustomWebViewMessageHandler extends Handler {
    final CustomWebView customWebView;

    CustomWebViewMessageHandler(CustomWebView customWebView) {
        this.customWebView = customWebView;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (customWebView.loadingView != null)
                    customWebView.loadingView.setVisibility(View.GONE);
                // isLoading is cleared even when no loading view exists.
                customWebView.isLoading = false;
                break;
            case 1:
                if (customWebView.loadingView != null)
                    customWebView.loadingView.invalidate();
                break;
        }
        super.handleMessage(msg);
    }
}
