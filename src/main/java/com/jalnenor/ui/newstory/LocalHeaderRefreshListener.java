/*
 * Reloads page 1 of the area news on a top pull, unless a bottom-pull page is still loading; the
 * callback clears footerLoading.
 */
package com.jalnenor.ui.newstory;

import com.jalnenor.ui.school.view.PullToRefreshView;

class LocalHeaderRefreshListener implements PullToRefreshView.OnRefreshListener {
	final LocalNewsFragment owner;
	LocalHeaderRefreshListener(LocalNewsFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onRefresh(PullToRefreshView view) {
		if(!owner.footerLoading) {
			owner.headerLoading = true;
			owner.loadNews("1");
		}
	}
}
