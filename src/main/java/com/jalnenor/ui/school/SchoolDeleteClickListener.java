package com.jalnenor.ui.school;

import android.view.View;

class SchoolDeleteClickListener implements View.OnClickListener {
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
