/*
 * Handles a pick in the card chooser. It closes cardSelectDialog, takes the CardListBean at the
 * tapped position from the list given at construction, stores that card's CARDNO as cardNumber and
 * opens the password dialog for it.
 */
package com.jalnenor.ui.card;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.card.resp.CardListBean;

import java.util.ArrayList;

/**
 * 选择绑定卡列表监听
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
    final CardFragment fragment;
    final ArrayList cardList;

    CardItemClickListener(CardFragment fragment, ArrayList cardList) {
        this.fragment = fragment;
        this.cardList = cardList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.cardSelectDialog.dismiss();
        // The position indexes the constructor's list directly, so that list must be in the same
        // order as the chooser's rows.
        CardListBean bean = (CardListBean) cardList.get(position);
        fragment.cardNumber = bean.getCARDNO();

        fragment.createPasswordDialog(fragment.cardNumber,"").show();
    }
}
