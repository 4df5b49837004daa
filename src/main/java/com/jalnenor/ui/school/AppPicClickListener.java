/*
 * Opens a screenshot when its thumbnail is tapped. Each instance is bound to one adapter row
 * position, logs it, and passes that row's app_pic value to the detail activity's openPicture.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.log.DebugLog;

class AppPicClickListener implements View.OnClickListener {
    private final int position;
    private final SchoolDetailActivity.PicAdapter adapter;

    AppPicClickListener(SchoolDetailActivity.PicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DebugLog.info("appView", "appView--" + this.position);
        this.adapter.activity.openPicture(this.adapter.items.get(this.position).getApp_pic());
    }
}
