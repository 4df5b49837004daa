/*
 * Handles a pick in the card chooser dialog: the tapped card becomes activity.cardNo and the login
 * prompt opens for it.
 */
package com.jalnenor.ui.card;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.card.resp.CardListBean;

import java.util.ArrayList;

class CardSelectListener implements AdapterView.OnItemClickListener {

    final CardActivity activity;
    final ArrayList<CardListBean> list;

    CardSelectListener(CardActivity activity, ArrayList<CardListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position,
                            long id) {
        activity.cardSelectDialog.dismiss();
        // position indexes the list given at construction, so this must be the same list the
        // dialog's adapter shows.
        CardListBean bean = list.get(position);
        activity.cardNo = bean.getCARDNO();
        activity.callLogin(activity.cardNo, "").show();
    }
}
