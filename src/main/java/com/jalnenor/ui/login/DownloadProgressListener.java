/*
 * Mirrors update-download progress into StartActivity's progress bar and percent label, and closes
 * the download dialog on either completion or error. Each view is checked for null before use.
 */
package com.jalnenor.ui.login;

import com.jalnenor.ui.settings.UpdateDownloader;

import java.text.DecimalFormat;

class DownloadProgressListener implements UpdateDownloader.DownloadCallback {

    final StartActivity activity;

    DownloadProgressListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int done, int total) {
        if (activity.downloadProgress != null) {
            activity.downloadProgress.setMax(total);
            activity.downloadProgress.setProgress(done);
        }
        if (activity.percentText != null) {
            DecimalFormat pattern = new DecimalFormat("0.0");
            // The label is skipped when total is 0 to avoid dividing by zero; for example, done
            // 512 of total 2048 gives 25.0%.
            if (total != 0) {
                double ratio = (double) done / total * 100;
                activity.percentText.setText(pattern.format(ratio) + "%");
            }
        }
    }

    @Override
    public void onComplete() {
        if (activity.downloadDialog != null) {
            activity.downloadDialog.dismiss();
        }
    }

    @Override
    public void onError() {
        if (activity.downloadDialog != null) {
            activity.downloadDialog.dismiss();
        }
    }

}
