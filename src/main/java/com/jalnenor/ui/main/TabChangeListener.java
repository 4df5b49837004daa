/*
 * Records the selected tab id on MainTabActivity and writes a usage statistic for four specific
 * tab ids.
 */
package com.jalnenor.ui.main;

import android.widget.TabHost;

import com.jalnenor.account.StatisticLogger;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainTabActivity activity;

    TabChangeListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The id is stored first, so currentTabName is updated even for tabs that log nothing. The
        // tabs "一卡通" and "汽车票" reuse menu codes 100 and 103, while "我的" and "设置" log record types
        // 10 and 11.
        activity.currentTabName = tabId;
        if(activity.currentTabName!=null&&activity.currentTabName.equals("一卡通")){
            StatisticLogger.appendTaggedRecord(activity.getSelfActivity(),"100");
        } else if(activity.currentTabName!=null&&activity.currentTabName.equals("汽车票")){
            StatisticLogger.appendTaggedRecord(activity.getSelfActivity(), "103");
        } else if(activity.currentTabName != null && activity.currentTabName.equals("我的")){
            StatisticLogger.appendRecordType10(activity.getSelfActivity());
        } else if (activity.currentTabName != null && activity.currentTabName.equals("设置")){
            StatisticLogger.appendRecordType11(activity.getSelfActivity());
        }
    }
}
