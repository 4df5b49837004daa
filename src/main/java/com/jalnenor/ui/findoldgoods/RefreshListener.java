/*
 * On pull-to-refresh, replaces bannerList with an empty list and reloads the ads. RefreshRunnable
 * ends the refresh animation one second later, whether or not the ad request has finished.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.ui.school.view.PullToRefreshView;

import java.util.ArrayList;

class RefreshListener implements PullToRefreshView.OnRefreshListener {
    final FindOldGoodsMainActivity activity;

    RefreshListener(FindOldGoodsMainActivity activity)
    {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshView view)
    {
    	activity.bannerList = new ArrayList<>();
    	activity.loadAds();
    	activity.refreshView.postDelayed(new RefreshRunnable(this), 1000L);
    }
}
