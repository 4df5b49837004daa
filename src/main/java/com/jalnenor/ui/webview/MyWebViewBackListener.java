/*
 * Listener for CustomWebView's own back control in MyWebView: it finishes the top activity and
 * plays the right_in/right_out slide, the same whether returnFlag is "1" or not.
 */
package com.jalnenor.ui.webview;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class MyWebViewBackListener implements View.OnClickListener {
    final MyWebView myWebView;

    MyWebViewBackListener(MyWebView myWebView) {
        this.myWebView = myWebView;

    }

    @Override
    public void onClick(View v) {

        if (myWebView.returnFlag != null && myWebView.returnFlag.equals("1")) {
            ActivityManager.getInstance().finishTopActivity();
            myWebView.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            ActivityManager.getInstance().finishTopActivity();
            myWebView.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }
}
