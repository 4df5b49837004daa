/*
 * Asks before cancelling by showing a netDialog built for "download_cancel", the action
 * DialogActionClickListener maps to cancelDownload.
 */
package com.jalnenor.ui.school;

import android.view.View;

class DownloadCancelClickListener implements View.OnClickListener {
    private final SchoolDetailActivity activity;

    DownloadCancelClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.createNetDialog("download_cancel").show();
    }
}
