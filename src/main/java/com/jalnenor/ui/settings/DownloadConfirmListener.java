/*
 * Confirm action of the update dialog: it keeps the download URL taken from the version reply and
 * passes it to SettingsActivity.startApkDownload when pressed.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class DownloadConfirmListener implements DialogUtil.ClickCallback {
    final SettingsActivity activity;
    final String url;

    DownloadConfirmListener(SettingsActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick() {
        activity.startApkDownload(url);
    }
}
