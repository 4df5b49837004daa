/*
 * Opens the personal centre from the main menu dialog. A visitor (version code 0) sees the visitor
 * login dialog instead. A logged-in user gets a type-10 statistics record appended before
 * MineActivity starts, and the static MainActivity.mainDialog is dismissed on both paths.
 */
package com.jalnenor.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnenor.account.StatisticLogger;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.mine.MineActivity;
import com.jalnenor.util.DialogUtil;

class MineMenuClickListener implements View.OnClickListener {

        final MainActivity mainActivity;
        final BaseApplication application;
        final Context context;

        MineMenuClickListener(MainActivity mainActivity, BaseApplication application, Context context) {
            this.mainActivity = mainActivity;
            this.application = application;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (application
                    .getVersionCode() == 0) {
                DialogUtil.createVisitorLoginDialog(
                        context).show();
            } else {
                // 保存记录类型为个人中心的记录
                StatisticLogger.appendRecordType10(context);

                Intent mineIntent = new Intent(
                        context,
                        MineActivity.class);
                context.startActivity(mineIntent);
            }
            // Outside the if/else, so the menu dialog closes for visitors as well.
            MainActivity.mainDialog.dismiss();
        }
    }
