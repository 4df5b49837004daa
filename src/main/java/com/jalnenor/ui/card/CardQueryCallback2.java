/*
 * Handles the card list reply after an explicit lookup. Status "1" marks the view as not logged
 * in, parses the cards, and opens the password dialog for a single card or the chooser for
 * several. Any other status clears the list, shows the unbound state and opens the binding screen.
 * Success and failure both close all dialogs first and reset fragment.resultCode to 0 at the end.
 */
package com.jalnenor.ui.card;

import android.content.Intent;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.card.resp.CardListResp;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * 卡查询回调
 */
class CardQueryCallback2 implements ResultCallback {
    final CardFragment fragment;

    CardQueryCallback2(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String isMobile, String content) {
        DialogManager.getInstance().dismissAll();
        DebugLog.info("getUserCard", "content---" + content);
        if (!CommonUtils.isBlank(isMobile) && isMobile.equals("1")) {
            //显示未登录
            fragment.updateCardView(null, "unlogin");
            fragment.cardList = CardListResp.getCardList(content);
            // A null parse result or an empty list opens no dialog and leaves the page in its
            // not-logged-in state.
            if (fragment.cardList != null) {
                DebugLog.info("newCardList", fragment.cardList.size());
                if (fragment.cardList.size() == 1) {
                    fragment.cardNumber = fragment.cardList.get(0).getCARDNO();

                    // 密码登录
                    fragment.createPasswordDialog(fragment.cardList.get(0).getCARDNO(), "").show();
                } else if (fragment.cardList.size() > 1) {
                    // 卡选择
                    fragment.createCardSelectDialog(fragment.cardList).show();
                }
            }
        } else {
            if (fragment.cardList != null) {
                // The list is emptied in place, so later taps in CardClickListener see size 0 and
                // go to binding.
                fragment.cardList.clear();
            }
            fragment.updateCardView(null, "unbind");
            // A resultCode of 11 stops the binding screen from reopening. The reset at the end
            // means this applies to one reply only.
            if(fragment.resultCode!=11){
                Intent intent = new Intent(fragment.getSelfActivity(), CardBindingActivity.class);
                fragment.startActivityForResult(intent, 10);
                fragment.getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        }
        fragment.resultCode = 0;
    }

    @Override
    public void fail() {
        DialogManager.getInstance().dismissAll();
        Toast.makeText(fragment.getSelfActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
        DebugLog.info("getUserCard", "failed---");
        fragment.resultCode = 0;
    }
}
