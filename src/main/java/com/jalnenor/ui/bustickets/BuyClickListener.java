/*
 * Starts payment through BuyActivity.startPayment when the dialog's OK button is tapped; taps on
 * any other view are ignored.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;

import com.jalnenor.R;

//支付点击事件
class BuyClickListener implements View.OnClickListener {

    final BuyActivity buyActivity;

    BuyClickListener(BuyActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok:
                buyActivity.startPayment();
                break;
            default:
                break;
        }
    }
}
