/*
 * Handles the confirm tap of the activity's netDialog, with the action string given at
 * construction choosing what confirm does.
 */
package com.jalnenor.ui.school;

import android.view.View;

class DialogActionClickListener implements View.OnClickListener {
    private final String action;
    private final SchoolDetailActivity activity;

    DialogActionClickListener(SchoolDetailActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Both actions dismiss the dialog first; "net" then starts the download, "download_cancel"
        // cancels it, and any other action does nothing.
        if (this.action.equals("net")) {
            this.activity.netDialog.dismiss();
            this.activity.startDownload();
        } else if (this.action.equals("download_cancel")) {
            this.activity.netDialog.dismiss();
            this.activity.cancelDownload();
        }

    }
}
