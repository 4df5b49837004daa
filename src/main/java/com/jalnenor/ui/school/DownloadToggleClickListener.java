/*
 * Toggles a download between paused and running by reading and updating the activity's shared
 * stateLabel.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.util.CommonUtils;

class DownloadToggleClickListener implements View.OnClickListener {
    private final SchoolDetailActivity activity;

    DownloadToggleClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only "loading" and "stop" are acted on; a blank, null or other label leaves the download
        // untouched.
        if (!CommonUtils.isBlank(this.activity.stateLabel) && this.activity.stateLabel.equals("loading")) {
            this.activity.pauseDownload();
            // The label changes after the call, so the next tap takes the other branch.
            this.activity.stateLabel = "stop";
        } else if (!CommonUtils.isBlank(this.activity.stateLabel) && this.activity.stateLabel.equals("stop")) {
            this.activity.resumeDownload();
            this.activity.stateLabel = "loading";
        }

    }
}
