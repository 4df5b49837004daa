/*
 * Handles the reply to checking a recharge card number on the transfer form. Either outcome makes
 * the confirm button clickable again. On code "0", the parsed card sets trueFlagOther to "1" with
 * a card info dialog, or to "0" with an input error dialog. Other codes leave the flag unchanged.
 */
package com.jalnenor.ui.findoldgoods;

import android.text.TextUtils;

import com.jalnenor.bean.user.ChzCardBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonBinder;

/**
 * Result of the recharge card check on the transfer form, handled like CardQueryCallback. A card
 * with status, type and expiry is shown and marked as checked ("istrue" 1).
 */
class PrepaidCardCallback extends DecryptResponseHandler {
    final PublishFragment fragment;

    PrepaidCardCallback(PublishFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void success(String returnInfo, String errorCode) {
        super.success(returnInfo, errorCode);
        // This runs before parsing, so a reply that can't be parsed still leaves the button
        // usable.
        fragment.confirmButton.setClickable(true);
        if ("0".equals(errorCode)) {
            ChzCardBean card = null;
            try {
                // A parse failure is only logged; card stays null and falls into the error branch
                // below.
                card = JsonBinder.fromJson(returnInfo, ChzCardBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status, type and expiry must all be non-empty; a single missing field counts as a
            // wrong number.
            if (card == null || TextUtils.isEmpty(card.getVcStatus()) || TextUtils.isEmpty(card.getResType())
                    || TextUtils.isEmpty(card.getExpDate())) {
                fragment.trueFlagOther = "0";
                DialogUtil.createEnterDialog(fragment.getActivity(), "提示", "卡号输入有误!").show();
            } else {
                fragment.trueFlagOther = "1";
                DialogUtil.showTicketInfo(fragment.getActivity(), "提示", card.getVcStatus(), card.getResType(),
                        card.getExpDate());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String info) {
        super.onFailure(error, info);
        fragment.confirmButton.setClickable(true);
    }
}
