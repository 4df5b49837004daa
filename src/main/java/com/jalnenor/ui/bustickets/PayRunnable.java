/*
 * Submits a ticket payment. It resolves a school code from the buyer's station city and start
 * station, fills a PaymentClient with BuyActivity's order fields and sends the query from
 * buildPayQuery. It then closes all dialogs and reports back through the activity's handler or a
 * toast posted with runOnUiThread.
 */
package com.jalnenor.ui.bustickets;

import android.os.Message;
import android.widget.Toast;

import com.jalnenor.util.PaymentClient;
import com.jalnenor.util.SchoolCodeResolver;
import com.jalnenor.widget.DialogManager;

class PayRunnable implements Runnable {
	final BuyActivity buyActivity;

	PayRunnable(BuyActivity activity) {
		this.buyActivity = activity;
	}

	@Override
	public void run() {
		SchoolCodeResolver.SchoolCode param = SchoolCodeResolver.resolveSchoolCode(buyActivity.stationCity, buyActivity.startStation);
		PaymentClient paymentClient  = PaymentClient.create();
        paymentClient.submitPayRequest(buyActivity.requestId, buyActivity.amount+"", buyActivity.orderId,
                buyActivity.payGatewayUrl,buyActivity.ipAddress, buyActivity.notifyUrl,param.code,
				buyActivity.hmac,buyActivity.mobilePhone,
				buyActivity.baseApplication.getUserMessage(buyActivity.getSelfActivity()).getUserPhoneNumber());

        String result = paymentClient.sendRequest(buyActivity.buildPayQuery());
		DialogManager.getInstance().dismissAll();
		if (null == result) {
			buyActivity.handler.sendEmptyMessage(3);
		} else {
			// Example: "a:b" sends message 1 carrying "b", and "a:b:c" also carries only "b". A
			// null result sends empty message 3, and a result with no colon only shows the toast.
			if (result.split(":").length > 1) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result.split(":")[1];
				buyActivity.handler.sendMessage(msg);
			}else{
				buyActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(buyActivity, "提交支付请求失败，请稍后再试", Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}
}
