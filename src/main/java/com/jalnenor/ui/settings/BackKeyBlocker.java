/*
 * Key listener for the apk download dialog: it consumes the back key so the dialog cannot be
 * closed that way, and passes every other key on.
 */
package com.jalnenor.ui.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlocker implements DialogInterface.OnKeyListener{
	final SettingsFragment owner;
	
	BackKeyBlocker(SettingsFragment owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
