/*
 * Runs after the pull-refresh delay and closes the card screen's refresh header through the
 * listener's activity.
 */
package com.jalnenor.ui.card;

class StopRefreshTask implements Runnable {

    final CardPullRefreshListener listener;

    StopRefreshTask(CardPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onHeaderRefreshComplete();
    }
}
