/*
 * Posted by RefreshListener to run 1000 ms after a refresh starts, marking the pull-to-refresh
 * view complete.
 */
package com.jalnenor.ui.findoldgoods;

class RefreshRunnable implements Runnable {
    final RefreshListener refreshListener;

    RefreshRunnable(RefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    public void run()
    {
        refreshListener.activity.refreshView.onRefreshComplete();
    }
}
