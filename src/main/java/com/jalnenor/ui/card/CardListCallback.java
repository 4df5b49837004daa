/*
 * Caches the bound-card list on CardActivity without touching the UI; a failure is ignored.
 */
package com.jalnenor.ui.card;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.card.resp.CardListResp;
import com.jalnenor.util.CommonUtils;

class CardListCallback implements ResultCallback {

    final CardActivity activity;

    CardListCallback(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String resultFlag, String rsp) {
        if (!CommonUtils.isBlank(resultFlag)) {
            if (resultFlag.equals("1")) {
                // Replaces cardListBeans on each success with flag "1"; blank or other flags leave
                // it as it was.
                activity.cardListBeans = CardListResp.getCardList(rsp);
                DebugLog.info("newCardList", activity.cardListBeans == null ? 0 : activity.cardListBeans.size());
                // cardNo is preset only when there is exactly one card, so callLogin can use it
                // without a chooser. With several cards it keeps its old value.
                if (activity.cardListBeans != null && activity.cardListBeans.size() == 1) {
                    activity.cardNo = activity.cardListBeans.get(0).getCARDNO();
                }
            }
        }
    }

    @Override
    public void fail() {

    }
}
