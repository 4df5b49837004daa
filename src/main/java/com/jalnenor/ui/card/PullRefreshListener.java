/*
 * Handles pull-to-refresh on CardFragment: it clears the card grid, reloads the card list for the
 * stored phone number and ends the refresh indicator after one second.
 */
package com.jalnenor.ui.card;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.school.view.PullToRefreshView;

class PullRefreshListener implements PullToRefreshView.OnRefreshListener {

	final CardFragment activity;

	PullRefreshListener(CardFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		DebugLog.info(activity.TAG, "nnnnnnnn");
		// The grid is emptied first so old entries are not shown while the list loads.
		activity.ecardGridView.setAdapter(null);
		activity.loadCardList(activity.phoneNumber);
		// The indicator stops after 1000 ms whether or not the load has finished.
		activity.refreshView.postDelayed(
				new DelayedStopRunnable(this), 1000);
	}
	
}
