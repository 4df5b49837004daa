/*
 * Responds to a pull-down header refresh on MineFragment by posting a MineFragmentRefreshTask on
 * refreshView, to run after 1000 ms.
 */
package com.jalnenor.ui.mine;

import com.jalnenor.ui.school.view.PullToRefreshView;

class MineFragmentRefreshListener implements PullToRefreshView.OnRefreshListener {
	final MineFragment owner;

	MineFragmentRefreshListener(MineFragment minefragment) {
		owner = minefragment;
	}

	@Override
	public void onRefresh(PullToRefreshView pulltorefreshview) {
		owner.refreshView.postDelayed(new MineFragmentRefreshTask(this), 1000L);
	}
}
