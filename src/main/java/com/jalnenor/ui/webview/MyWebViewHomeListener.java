/*
 * Listener for MyWebView's back_btn: it starts MainTabActivity when ActivityManager holds none,
 * then finishes the top activity, so this button leads to the main tabs.
 */
package com.jalnenor.ui.webview;

import android.view.View;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.main.MainTabActivity;

class MyWebViewHomeListener implements View.OnClickListener {
    final MyWebView myWebView;

    MyWebViewHomeListener(MyWebView myWebView) {
        this.myWebView = myWebView;

    }

    @Override
    public void onClick(View v) {
        if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
            DebugLog.verbose("MyWebView", "mainTabActivty---false");
            myWebView.startActivityForNoIntent(MainTabActivity.class);
        }
        ActivityManager.getInstance().finishTopActivity();
    }
}
