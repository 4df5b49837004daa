/*
 * Confirm action of the logout dialog; clicking it calls SettingsFragment.logout to clear the
 * saved login.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class LogoutConfirmListener implements DialogUtil.ClickCallback {
	final SettingsFragment owner;

	LogoutConfirmListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.logout();
	}
}
