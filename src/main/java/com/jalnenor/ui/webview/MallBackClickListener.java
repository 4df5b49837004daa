/*
 * Back button for MallWebView. With ggFlag "1" it only finishes the top activity and plays the
 * slide. In every other case, including a null flag, it first opens HotSellMainActivity, then
 * finishes, then sets that activity's static currentTab to "0".
 */
package com.jalnenor.ui.webview;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.hotsell.HotSellMainActivity;

class MallBackClickListener implements View.OnClickListener {
    final MallWebView mallWebView;

    MallBackClickListener(MallWebView mallWebView) {
        this.mallWebView = mallWebView;
    }

    @Override
    public void onClick(View v) {

        if (mallWebView.ggFlag != null && mallWebView.ggFlag.equals("1")) {
            ActivityManager.getInstance().finishTopActivity();
            mallWebView.overridePendingTransition(R.anim.right_in,
                    R.anim.right_out);
        } else {
            mallWebView.startActivityForNoIntent(HotSellMainActivity.class);
            ActivityManager.getInstance().finishTopActivity();
            HotSellMainActivity.currentTab = "0";// 重置tab值
            mallWebView.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }
}
