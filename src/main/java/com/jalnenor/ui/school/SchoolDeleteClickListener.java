/*
 * Forwards a tap on a row button to the activity's installApk, passing the string captured when
 * the row was bound.
 */
package com.jalnenor.ui.school;

import android.view.View;

/**
 * “未安装”列表一行的“安装”按钮（R.id.install）：安装该应用已下载的安装包。appId 处传入的是应用名称。
 */
class SchoolDeleteClickListener implements View.OnClickListener {
    /**
     * Adapter that gives access to the activity performing the install.
     */
    final SchoolManageActivity.UninstallAdapter holder;
    final String appId;

    SchoolDeleteClickListener(SchoolManageActivity.UninstallAdapter holder, String appId) {
        this.holder = holder;
        this.appId = appId;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.installApk(this.appId);
    }
}
