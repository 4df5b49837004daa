/*
 * Handles the reply to BuyActivity's payment request. A good reply is parsed into a Payment, and
 * its redirect address is opened in BusTicketsWebView as a pay screen, after which the top
 * activity is finished. Every other path, including a transport failure, ends by dismissing all
 * dialogs through DialogManager and showing the same load-failure toast.
 */
package com.jalnenor.ui.bustickets;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.busTickets.Payment;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.webview.BusTicketsWebView;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class BuyCallback extends DecryptResponseHandler {
    final BuyActivity buyActivity;

    BuyCallback(BuyActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void success(String responseMsg, String state) {
        super.success(responseMsg, state);
        DebugLog.info("bus", responseMsg + "-----------" + state);
        // The body is parsed only when state is non-blank and exactly "0", and the body is
        // non-blank, valid JSON.
        if (!CommonUtils.isBlank(state) && state.equals("0")
                && (!CommonUtils.isBlank(responseMsg))
                && JsonUtils.isValidJson(responseMsg)) {
            Gson gson = new Gson();
            // PaymentTypeToken supplies the Payment type for Gson. getMSG may return null, which
            // is tested before the comparison.
            Payment payment = gson.fromJson(responseMsg, new PaymentTypeToken(this).getType());
            String resCode = payment.getMSG();

            // A payment page opens only if MSG is "success" and REDIRECT_URL is non-null.
            // Otherwise the dialogs are closed and the failure toast is shown.
            if (resCode != null && !"".equals(resCode)
                    && resCode.equals("success")) {
                String redirect_url = payment.getREDIRECT_URL();
                if (redirect_url != null) {
                    Intent intent = new Intent(buyActivity.getSelfActivity(),BusTicketsWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "支付");
                    bundle.putString("url", redirect_url);
                    // The pay screen gets isPay true and isShare false, and the intent goes
                    // through BuyActivity's startActivityForIntent.
                    bundle.putBoolean("isPay", true);
                    bundle.putBoolean("isShare", false);
                    intent.putExtras(bundle);
                    buyActivity.startActivityForIntent(BusTicketsWebView.class, intent);
                    buyActivity.overridePendingTransition(R.anim.left_in,
                            R.anim.left_out);
                    ActivityManager.getInstance().finishTopActivity();
                    // Returning here skips the failure handling below, so dialogs are not
                    // dismissed on the payment path.
                    return;
                }
            }
            DialogManager.getInstance().dismissAll();
            Toast.makeText(buyActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        } else {
            DialogManager.getInstance().dismissAll();
            Toast.makeText(buyActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A transport failure ends the same way as a bad reply.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        Toast.makeText(buyActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
