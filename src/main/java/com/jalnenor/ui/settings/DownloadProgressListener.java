/*
 * Forwards download progress from the updater to the fragment's dialog widgets, and closes the
 * dialog on completion or on error.
 */
package com.jalnenor.ui.settings;

import java.text.DecimalFormat;

class DownloadProgressListener implements UpdateDownloader.DownloadCallback {
	final SettingsFragment owner;

	DownloadProgressListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(int current, int total) {
		// Each widget is null-checked because it exists only after createDownloadDialog has run.
		if (owner.progressBar != null) {
			owner.progressBar.setMax(total);
			owner.progressBar.setProgress(current);
		}
		if (owner.percentText != null) {
			DecimalFormat df = new DecimalFormat("0.0");
			// A zero total skips the text update; e.g. 512 of 2048 gives 0.25, shown as "25.0%".
			if (total != 0) {
				double percent = (double) current / total;
				double rePercent = percent * 100;
				owner.percentText.setText(df.format(rePercent) + "%");
			}
		}
	}

	@Override
	public void onComplete() {
		if (owner.downloadDialog != null) {
			owner.downloadDialog.dismiss();
		}
	}

	@Override
	public void onError() {
		if (owner.downloadDialog != null) {
			owner.downloadDialog.dismiss();
		}
	}
}
