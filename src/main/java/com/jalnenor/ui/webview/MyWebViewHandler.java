package com.jalnenor.ui.webview;

import android.os.Handler;

class MyWebViewHandler extends Handler {
    final MyWebView myWebView;

    MyWebViewHandler(MyWebView myWebView) {
        this.myWebView = myWebView;

    } // handler for create share dialog
}
