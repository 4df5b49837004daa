/*
 * Cancel button of the download dialog: it hides the dialog and posts the updater's ongoing
 * notification, without calling cancelDownload.
 */
package com.jalnenor.ui.settings;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener{
	final SettingsFragment owner;
	CancelDownloadListener(SettingsFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.downloadDialog.dismiss();
		owner.updater.showNotification();
	}
}
