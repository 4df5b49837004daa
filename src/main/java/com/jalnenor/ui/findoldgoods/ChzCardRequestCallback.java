/*
 * Handles the reply to a card lookup for TransferDetialMsgActivity. On success or failure it makes
 * the confirm button clickable again. A status "0" body is parsed into a ChzCardBean, and its
 * three values are copied into the activity's vcStatus, resType and expDate fields. Those fields
 * then decide between an error dialog and a dialog showing the card details.
 */
package com.jalnenor.ui.findoldgoods;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnenor.bean.user.ChzCardBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonBinder;

class ChzCardRequestCallback extends DecryptResponseHandler {

    final TransferDetialMsgActivity activity;

    ChzCardRequestCallback(TransferDetialMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(String object, String status) {
        super.success(object, status);
        // The button is made clickable before the status is checked, so a reply with any status,
        // not only "0", unlocks it.
        activity.confirmButton.setClickable(true);
        Gson gson = new Gson();
        if ("0".equals(status)) {
            ChzCardBean mChzCardBean = null;
            try {
                // A parse exception is printed and swallowed, which leaves the bean null and sends
                // control to the else branch.
                mChzCardBean = (ChzCardBean) JsonBinder.fromJson(object, ChzCardBean.class);
            } catch (Exception e) {

                e.printStackTrace();
            }
            DebugLog.info("tag", object);
            // On a parse failure the bean stays null and the activity fields are cleared so that
            // values from an earlier response are not shown.
            if (mChzCardBean != null) {
                activity.vcStatus = mChzCardBean.getVcStatus();
                activity.resType = mChzCardBean.getResType();
                activity.expDate = mChzCardBean.getExpDate();
            } else {
                activity.vcStatus = null;
                activity.resType = null;
                activity.expDate = null;
            }
            // Any single empty value counts as a bad card number. For example, a bean with
            // vcStatus and resType set but an empty expDate still shows the error dialog.
            if (TextUtils.isEmpty(activity.vcStatus) || TextUtils.isEmpty(activity.resType)
                    || TextUtils.isEmpty(activity.expDate)) {

                Dialog ad = DialogUtil.createEnterDialog(activity, "提示", "卡号输入有误！");
                ad.show();

            } else {
                // The details dialog reads the values back from the activity fields that were just
                // assigned.
                DialogUtil.showTicketInfo(activity, "提示", activity.vcStatus, activity.resType, activity.expDate);

            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.confirmButton.setClickable(true);
    }
}
