/*
 * On a pull-to-refresh, reloads the activity's data, sends message 3 to its handler and posts a
 * RefreshTask to run on the refresh view one second later.
 */
package com.jalnenor.ui.main;

import com.jalnenor.ui.school.view.PullToRefreshView;

class RefreshListener implements PullToRefreshView.OnRefreshListener {
    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.reloadData();
        activity.handler.sendEmptyMessage(3);
        activity.refreshView.postDelayed(new RefreshTask(this), 1000);
    }
}
