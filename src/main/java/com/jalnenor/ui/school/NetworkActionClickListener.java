/*
 * Handles a tap that drives the app download, choosing between starting, pausing and resuming from
 * the activity's appStatus and shared stateLabel. Only appStatus -4 and -2 react, and both take
 * the same path; any other status ignores the tap. A first download checks the network type before
 * starting, while later taps flip the label between "loading" and "stop".
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.log.DebugLog;

class NetworkActionClickListener implements View.OnClickListener {
    private final SchoolDetailActivity activity;

    NetworkActionClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DebugLog.info("isNetState", "" + this.activity.getNetworkType());
        if (this.activity.appStatus == -4) {
            // A null label means no download has begun: mobile data asks for confirmation through
            // a "net" dialog, an empty type shows a toast, and any other type starts at once.
            if (this.activity.stateLabel == null) {
                if (this.activity.getNetworkType().equals("mobile")) {
                    this.activity.createNetDialog("net").show();
                } else if (this.activity.getNetworkType().equals("")) {
                    this.activity.showToast("当前无网络连接");
                } else {
                    this.activity.startDownload();
                }
            } else if (!this.activity.stateLabel.equals("start")) {
                if (this.activity.stateLabel.equals("loading")) {
                    // Pausing sets the label to "stop", so the next tap resumes and sets it back
                    // to "loading".
                    this.activity.pauseDownload();
                    this.activity.stateLabel = "stop";
                } else if (this.activity.stateLabel.equals("stop")) {
                    this.activity.resumeDownload();
                    this.activity.stateLabel = "loading";
                }
            }
        } else if (this.activity.appStatus == -2) {
            if (this.activity.stateLabel == null) {
                if (this.activity.getNetworkType().equals("mobile")) {
                    this.activity.createNetDialog("net").show();
                } else if (this.activity.getNetworkType().equals("")) {
                    this.activity.showToast("当前无网络连接");
                } else {
                    this.activity.startDownload();
                }
            } else if (!this.activity.stateLabel.equals("start")) {
                if (this.activity.stateLabel.equals("loading")) {
                    this.activity.pauseDownload();
                    this.activity.stateLabel = "stop";
                } else if (this.activity.stateLabel.equals("stop")) {
                    this.activity.resumeDownload();
                    this.activity.stateLabel = "loading";
                }
            }
        }

    }
}
