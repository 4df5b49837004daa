/*
 * Handles the card-list response on the binding screen. It resets the pull-to-refresh view,
 * rebuilds the list adapter from the parsed cards, and records the starting card count that
 * BindDoneClickListener later compares against.
 */
package com.jalnenor.ui.card;

import android.view.View;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.ui.card.resp.CardListResp;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

class CardBindListCallback implements ResultCallback {

    final CardBindActivity activity;

    CardBindListCallback(CardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String resultFlag, String rsp) {
        // Whatever the flag, this ends any running header or footer refresh, turns off load-more
        // and leaves pull-to-refresh enabled.
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.setEnablePullLoadMoreDataStatus(false);
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.refreshView.setEnablePullTorefresh(true);
        activity.refreshView.setFooterViewVisable(false);

        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(resultFlag) && resultFlag.equals("1")) {
            // A null parse result leaves the previous adapter in place.
            activity.cardList = CardListResp.getCardList(rsp);
            if (activity.cardList != null) {
                DebugLog.info("newCardList", activity.cardList.size());
                activity.adapter
                        = activity.new CardListAdapter(activity, activity.cardList);
                activity.listView.setAdapter(activity.adapter);
            }

            // originalSize is set only while hasNewCard is false, so a reload after a card was
            // added keeps the first baseline.
            if (!activity.hasNewCard && activity.cardList != null) {
                activity.originalSize = activity.cardList.size();
            }
        } else {
            // Any other flag shows an empty list, which makes the count 0 for
            // BindDoneClickListener.
            activity.cardList = new ArrayList<>();
            activity.adapter = activity.new CardListAdapter(activity, activity.cardList);
            activity.listView.setAdapter(activity.adapter);
        }
    }

    @Override
    public void fail() {
        // A network failure leaves cardList and the adapter unchanged.
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败");
    }
}
