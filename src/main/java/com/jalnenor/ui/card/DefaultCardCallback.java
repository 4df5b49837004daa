/*
 * Preloads the bound cards without any UI. On status "1" it replaces fragment.cardList, and only
 * when there is exactly one card it stores that card's number, so later taps can go straight to
 * the password dialog. Other statuses and failures leave the fragment unchanged.
 */
package com.jalnenor.ui.card;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.card.resp.CardListResp;
import com.jalnenor.util.CommonUtils;

/**
 * 加载默认卡的回调
 */
class DefaultCardCallback implements ResultCallback {
    final CardFragment fragment;

    DefaultCardCallback(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String isMobile, String content) {
        DebugLog.info("getUserCardDefault", content);

        if (!CommonUtils.isBlank(isMobile) && isMobile.equals("1")) {
            fragment.cardList = CardListResp.getCardList(content);
            DebugLog.info("newCardList", fragment.cardList.size());
            if (fragment.cardList.size() == 1) {
                fragment.cardNumber = fragment.cardList.get(0).getCARDNO();
            }
        }
    }

    @Override
    public void fail() {
    }
}
