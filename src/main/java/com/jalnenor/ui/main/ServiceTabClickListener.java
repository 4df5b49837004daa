/*
 * A settings dialog entry that appends a type 11 statistic record, switches MainTabActivity's
 * static tab host to tab 3 and dismisses the shared settings dialog.
 */
package com.jalnenor.ui.main;

import android.content.Context;
import android.view.View;

import com.jalnenor.account.StatisticLogger;

class ServiceTabClickListener implements View.OnClickListener {
    final MainFragment host;
    final Context context;

    ServiceTabClickListener(final MainFragment host, final Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        StatisticLogger.appendRecordType11(context);
        MainTabActivity.tabHost.setCurrentTab(3);
        MainFragment.settingsDialog.dismiss();
    }
}
