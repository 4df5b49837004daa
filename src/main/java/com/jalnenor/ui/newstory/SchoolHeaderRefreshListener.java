/*
 * Reloads school news page 1 on a top pull unless a bottom-pull load is in flight; the footer path
 * checks headerLoading the same way.
 */
package com.jalnenor.ui.newstory;

import com.jalnenor.ui.school.view.PullToRefreshView;

class SchoolHeaderRefreshListener implements PullToRefreshView.OnRefreshListener {
	final SchoolNewsFragment owner;
	SchoolHeaderRefreshListener(SchoolNewsFragment owner) {
		this.owner=owner;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		if (!owner.footerLoading) {
			owner.headerLoading = true;
			owner.loadNews("1");
		}
	}
}
