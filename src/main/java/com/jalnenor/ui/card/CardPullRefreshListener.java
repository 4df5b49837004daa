/*
 * On pull-down, queries the card state again for the phone number. It closes the refresh header
 * one second later, no matter when that query returns.
 */
package com.jalnenor.ui.card;

import com.jalnenor.ui.school.view.PullToRefreshView;

class CardPullRefreshListener implements PullToRefreshView.OnRefreshListener {

    final CardActivity activity;

    CardPullRefreshListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.initUnbindCard(activity.phoneNumber);
        activity.refreshView.postDelayed(new StopRefreshTask(this), 1000);
    }
}
