/*
 * Cancel action for the optional-update dialog; its empty onAction means cancelling starts no
 * download.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class UpdateCancelListener implements DialogUtil.ActionCallback {
	final SettingsFragment owner;
	UpdateCancelListener(SettingsFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onAction() {
	}
}
