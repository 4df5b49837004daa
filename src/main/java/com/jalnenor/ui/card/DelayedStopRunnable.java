/*
 * Runnable that ends the pull-to-refresh indicator on the CardFragment reached through its
 * PullRefreshListener.
 */
package com.jalnenor.ui.card;

class DelayedStopRunnable implements Runnable {

	final PullRefreshListener holder;

	DelayedStopRunnable(PullRefreshListener listener) {
		this.holder = listener;
	}

	@Override
	public void run() {
		holder.activity.refreshView.onRefreshComplete();
	}

}
