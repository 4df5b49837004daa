/*
 * Confirm action for the forced-update dialog: it keeps the apk address from the version reply and
 * passes it to startDownload when clicked.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class ForcedUpdateConfirmListener implements DialogUtil.ClickCallback {
	final SettingsFragment owner;
	final String apkUrl;
	ForcedUpdateConfirmListener(SettingsFragment owner, String apkUrl) {
		this.owner = owner;
		this.apkUrl = apkUrl;
	}
	@Override
	public void onClick() {
		owner.startDownload(apkUrl);
	}
}
