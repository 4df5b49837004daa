package com.jalnenor.ui.mine;

import com.jalnenor.ui.school.view.PullToRefreshView;

/**
 * On pull to refresh, calls refreshUserInfo after a 1000 ms delay.
 */
class MineRefreshListener implements PullToRefreshView.OnRefreshListener {
    final MineActivity activity;

    MineRefreshListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.refreshView.postDelayed(new MineRefreshTask(this), 1000);
    }
}
