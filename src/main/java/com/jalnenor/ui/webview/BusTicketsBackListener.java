/*
 * Back button for BusTicketsWebView: it finishes the top activity through ActivityManager and
 * plays the right_in/right_out slide, and does the same whether or not the screen's ggFlag is "1".
 */
package com.jalnenor.ui.webview;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class BusTicketsBackListener implements View.OnClickListener {
    final BusTicketsWebView busTicketsWebView;

    BusTicketsBackListener(BusTicketsWebView busTicketsWebView) {
        this.busTicketsWebView = busTicketsWebView;
    }

    @Override
    public void onClick(View v) {

        if (busTicketsWebView.ggFlag != null && busTicketsWebView.ggFlag.equals("1")) {
            ActivityManager.getInstance().finishTopActivity();
            // overridePendingTransition is called right after the finish so that the slide applies
            // to this closing screen.
            busTicketsWebView.overridePendingTransition(R.anim.right_in,
                    R.anim.right_out);
        } else {
            ActivityManager.getInstance().finishTopActivity();
            busTicketsWebView.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }
}
