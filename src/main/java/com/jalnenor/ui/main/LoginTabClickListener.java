/*
 * A settings dialog entry: when app.getVersionCode() is 0 it shows the visitor login dialog.
 * Otherwise it appends a type 10 statistic record and switches MainTabActivity's static tab host
 * to tab 2.
 */
package com.jalnenor.ui.main;

import android.content.Context;
import android.view.View;

import com.jalnenor.account.StatisticLogger;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.DialogUtil;

class LoginTabClickListener implements View.OnClickListener {
    final MainFragment host;
    final BaseApplication app;
    final Context context;

    LoginTabClickListener(final MainFragment host, final BaseApplication app, final Context context) {
        this.host = host;
        this.app = app;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (app.getVersionCode() == 0) {
            DialogUtil
                    .createVisitorLoginDialog(context)
                    .show();
        } else {
            StatisticLogger.appendRecordType10(context);
            MainTabActivity.tabHost.setCurrentTab(2);
        }
        // Dismisses the static settings dialog on both paths, so the dialog must already exist.
        MainFragment.settingsDialog.dismiss();
    }
}
