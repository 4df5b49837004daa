/*
 * Share button listener: asks MyWebView to fetch share data for its adId, which ends in the share
 * dialog or a failure toast.
 */
package com.jalnenor.ui.webview;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MyWebView myWebView;

    ShareClickListener(MyWebView myWebView) {
        this.myWebView = myWebView;

    }

    @Override
    public void onClick(View v) {
        myWebView.loadShareInfo(myWebView.adId);
    }
}
