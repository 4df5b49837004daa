/*
 * Runs one second after a pull to refresh. It reloads the flow into host.handler when
 * AppUtil.isOperatorNumber accepts host.userPhone and loginState is not 0.
 */
package com.jalnenor.ui.main;

import com.jalnenor.ui.main.request.MainDataLoader;
import com.jalnenor.util.AppUtil;

class RefreshDelayTask implements Runnable {
    final RefreshListener2 outer;

    RefreshDelayTask(final RefreshListener2 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.host.userPhone != null && AppUtil.isOperatorNumber(outer.host.userPhone)
                && outer.host.loginState != 0) {
            MainDataLoader.loadFlow(outer.host.getSelfActivity(), outer.host.application, outer.host.handler);
        }
        // Sits outside the if, so the refresh view is completed even when no flow load starts.
        outer.host.refreshView.onRefreshComplete();
    }
}
