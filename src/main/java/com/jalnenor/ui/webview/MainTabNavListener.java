/*
 * Navigation click for BusTicketsWebView: it starts MainTabActivity when ActivityManager holds
 * none, then finishes the top activity, so the main tabs are requested before this screen closes.
 */
package com.jalnenor.ui.webview;

import android.view.View;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.main.MainTabActivity;

class MainTabNavListener implements View.OnClickListener {
    final BusTicketsWebView busTicketsWebView;

    MainTabNavListener(BusTicketsWebView busTicketsWebView) {
        this.busTicketsWebView = busTicketsWebView;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
            DebugLog.verbose("MyWebView", "mainTabActivty---false");
            busTicketsWebView.startActivityForNoIntent(MainTabActivity.class);
        }
        ActivityManager.getInstance().finishTopActivity();
    }
}
