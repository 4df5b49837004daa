/*
 * On pull to refresh, reloads all fragment data and posts code 3 to clear the flow display. It
 * then schedules RefreshDelayTask on the refresh view one second later to finish the refresh.
 */
package com.jalnenor.ui.main;

import com.jalnenor.ui.school.view.PullToRefreshView;

class RefreshListener2 implements PullToRefreshView.OnRefreshListener {
    final MainFragment host;

    RefreshListener2(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        host.loadAllData();
        host.handler.sendEmptyMessage(3);
        host.refreshView.postDelayed(new RefreshDelayTask(this), 1000L);
    }
}
