/*
 * Connects update download events to SettingsActivity's progress dialog. Completion and error both
 * dismiss the dialog, and progress updates the bar and the percent label. Each view is
 * null-checked, so events that arrive before the dialog is built are ignored.
 */
package com.jalnenor.ui.settings;

import java.text.DecimalFormat;

class DownloadProgressListener2 implements UpdateDownloader.DownloadCallback {
    final SettingsActivity activity;

    DownloadProgressListener2(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // com.jalnenor.ui.settings.UpdateDownloader.DownloadCallback
    public void onComplete() {
        if (this.activity.downloadDialog != null) {
            this.activity.downloadDialog.dismiss();
        }
    }

    @Override // com.jalnenor.ui.settings.UpdateDownloader.DownloadCallback
    public void onError() {
        if (this.activity.downloadDialog != null) {
            this.activity.downloadDialog.dismiss();
        }
    }

    @Override // com.jalnenor.ui.settings.UpdateDownloader.DownloadCallback
    public void onProgress(int current, int total) {
        if (this.activity.progressBar != null) {
            // setMax comes before setProgress so the new current value is clamped against the new
            // total rather than the old maximum.
            this.activity.progressBar.setMax(total);
            this.activity.progressBar.setProgress(current);
        }
        if (this.activity.percentText != null) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            // A zero total leaves the previous text unchanged; for example, current 300 and total
            // 1200 show 25.0%.
            if (total != 0) {
                this.activity.percentText.setText(String.valueOf(decimalFormat.format((((double) current) / ((double) total)) * 100.0d)) + "%");
            }
        }
    }
}
