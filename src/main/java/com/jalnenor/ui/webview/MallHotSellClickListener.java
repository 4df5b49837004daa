/*
 * Hot-sell button for MallWebView. If ActivityManager holds no MainTabActivity, one is started
 * first. Then HotSellMainActivity is opened, the top activity is finished, the static currentTab
 * is reset to "0" and the slide transition plays.
 */
package com.jalnenor.ui.webview;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.hotsell.HotSellMainActivity;
import com.jalnenor.ui.main.MainTabActivity;

class MallHotSellClickListener implements View.OnClickListener {
    final MallWebView mallWebView;

    MallHotSellClickListener(MallWebView mallWebView) {
        this.mallWebView = mallWebView;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
            DebugLog.verbose("MyWebView", "mainTabActivty---false");
            mallWebView.startActivityForNoIntent(MainTabActivity.class);
        }
        mallWebView.startActivityForNoIntent(HotSellMainActivity.class);
        ActivityManager.getInstance().finishTopActivity();
        // currentTab is static, so this reset reaches the HotSellMainActivity requested above
        // without any intent extra.
        HotSellMainActivity.currentTab = "0";
        mallWebView.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
