/*
 * Runs after the refresh delay and reloads the flow data through MainDataLoader only for a
 * non-null phone that passes AppUtil.isChinaMobilePhone while loginState is nonzero.
 */
package com.jalnenor.ui.main;

import com.jalnenor.ui.main.request.MainDataLoader;
import com.jalnenor.util.AppUtil;

class RefreshTask implements Runnable {
    final RefreshListener refreshListener;

    RefreshTask(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        if (refreshListener.activity.userPhone != null
                && AppUtil.isChinaMobilePhone(refreshListener.activity.userPhone) && refreshListener.activity.loginState != 0) {
            MainDataLoader.loadFlow(refreshListener.activity.getSelfActivity(), refreshListener.activity.baseApplication, refreshListener.activity.handler);
        }
        // Runs whether or not the load ran, so onRefreshComplete is reached every time.
        refreshListener.activity.refreshView.onRefreshComplete();
    }
}
