/*
 * A task that sets the pager's scroll state to 0 and then repopulates its pages.
 */
package com.jalnenor.ui.login.view;

class ScrollSettleRunnable implements Runnable {
	final VerticalViewPager pager;
	ScrollSettleRunnable(VerticalViewPager pager) {
		this.pager = pager;
	}
	public void run() {
		pager.setScrollState(0);
		pager.populate();
	}
}
