package com.jalnenor.ui.school;

import android.view.View;

class SchoolDeleteClickListener implements View.OnClickListener {
    final SchoolManageActivity.MyAppAdapter holder;
    final String appId;

    SchoolDeleteClickListener(SchoolManageActivity.MyAppAdapter holder, String appId) {
        this.holder = holder;
        this.appId = appId;
    }

    @Override
    public void onClick(View view) {
        this.holder.outer.deleteApp(this.appId);
    }
}
