/*
 * One listener shared by the refresh, back and forward buttons. It tells them apart by comparing
 * the clicked view with CustomWebView's button fields and ignores any other view.
 */
package com.jalnenor.ui.webview;

import android.view.View;

class WebNavClickListener implements View.OnClickListener {
    final CustomWebView customWebView;

    WebNavClickListener(CustomWebView customWebView) {
        this.customWebView = customWebView;
    }

    @Override
    public void onClick(View v) {
        if (v == customWebView.refreshButton) {
            customWebView.webView.reload();

        } else if (v == customWebView.goBackButton) {
            customWebView.webView.goBack();

        } else if (v == customWebView.goForwardButton) {
            customWebView.webView.goForward();
        }
    }
}
