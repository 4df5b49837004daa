/*
 * Cancel action for the forced-update dialog; onAction has an empty body, so cancelling starts no
 * download.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class ForcedUpdateCancelListener implements DialogUtil.ActionCallback {
	final SettingsFragment owner;
	ForcedUpdateCancelListener(SettingsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAction() {
		
	}
}
