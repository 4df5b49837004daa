/*
 * Confirm action for the optional-update dialog: it holds the apk address from the version reply
 * and starts the download through the fragment.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class UpdateConfirmListener implements DialogUtil.ClickCallback {
	final SettingsFragment owner;
	final String apkUrl;
	UpdateConfirmListener(SettingsFragment owner, String apkUrl) {
		this.owner = owner;
		this.apkUrl = apkUrl;
	}
	@Override
	public void onClick() {
		owner.startDownload(apkUrl);
	}
}
