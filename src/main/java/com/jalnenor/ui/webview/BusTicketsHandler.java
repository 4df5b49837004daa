/*
 * Handler subclass that holds its BusTicketsWebView and keeps Handler's default message handling.
 */
package com.jalnenor.ui.webview;

import android.os.Handler;

class BusTicketsHandler extends Handler {
    final BusTicketsWebView busTicketsWebView;

    BusTicketsHandler(BusTicketsWebView busTicketsWebView) {
        this.busTicketsWebView = busTicketsWebView;

    }
}
