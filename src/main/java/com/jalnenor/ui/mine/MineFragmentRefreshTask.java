/*
 * Runs on the main thread one second after a pull-down, posted through the view. It reloads the
 * profile header first and then ends the header refresh indicator.
 */
package com.jalnenor.ui.mine;

class MineFragmentRefreshTask implements Runnable {
	final MineFragmentRefreshListener owner;

	MineFragmentRefreshTask(MineFragmentRefreshListener minefragmentrefreshlistener) {
		owner = minefragmentrefreshlistener;
	}

	@Override
	public void run() {
		owner.owner.refreshUserInfo();
		owner.owner.refreshView.onHeaderRefreshComplete();
	}
}
