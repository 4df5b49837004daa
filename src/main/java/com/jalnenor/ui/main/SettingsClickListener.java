/*
 * Opens settings from the main menu dialog. It appends a type-11 statistics record, starts
 * SettingsActivity through the stored context, then dismisses the static MainActivity.mainDialog.
 * There is no visitor check here, unlike the message and mine listeners, so visitors reach
 * settings too.
 */
package com.jalnenor.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnenor.account.StatisticLogger;
import com.jalnenor.ui.settings.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {

        final MainActivity mainActivity;
        final Context context;

    SettingsClickListener(MainActivity mainActivity, Context context) {
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // 设置被点击，保存设置操作记录
        StatisticLogger.appendRecordType11(context);

        // 跳转设置界面
        Intent setIntent = new Intent(context,
                SettingsActivity.class);
        context.startActivity(setIntent);

        MainActivity.mainDialog.dismiss();
    }
}
