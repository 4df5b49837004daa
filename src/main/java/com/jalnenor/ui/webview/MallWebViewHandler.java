/*
 * Handler subclass that holds its MallWebView and keeps Handler's default message handling.
 */
package com.jalnenor.ui.webview;

import android.os.Handler;

class MallWebViewHandler extends Handler {
    final MallWebView mallWebView;

    MallWebViewHandler(MallWebView mallWebView) {
        this.mallWebView = mallWebView;

    }
}
