/*
 * Handles BuyActivity's messages. A message with what 1 carries a payment token in obj and opens
 * MyWebView on a payment page built from that token. A message with what 3 shows a network-error
 * toast, and any other code does nothing. The token goes both into the page address and into its
 * own TOKEN extra.
 */
package com.jalnenor.ui.bustickets;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalnenor.ui.webview.MyWebView;

class BuyHandler extends Handler {
    final BuyActivity buyActivity;

    BuyHandler(BuyActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 1:
                intent = new Intent();
                // Once countdownValue holds the timeout text, the token is not used and only a
                // timeout toast appears. The test is an exact string match.
                if (!buyActivity.countdownValue.getText().toString().equals("订单已超时，请重新下单")) {
                    // msg.obj must be non-null here, because toString is called on it twice.
                    intent.putExtra("url",
                            "https://ipos.10086.cn/wap/OWAPPUB2/WapFormTrans1.dow?TOKEN="
                                    + msg.obj.toString());
                    intent.putExtra("TOKEN", msg.obj.toString());
                    intent.putExtra("title", "手机支付");
                    buyActivity.startActivityForIntent(MyWebView.class, intent);
                } else {
                    buyActivity.showToast("支付超时");
                }
                break;
            case 3:
                buyActivity.showToast("网络异常请检查");
                break;
        }
    }
}
