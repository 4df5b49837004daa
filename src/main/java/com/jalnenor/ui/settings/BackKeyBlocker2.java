/*
 * Key listener for a SettingsActivity dialog that leaves every key other than back to default
 * handling.
 */
package com.jalnenor.ui.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlocker2 implements DialogInterface.OnKeyListener {
    final SettingsActivity activity;

    BackKeyBlocker2(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    // consumes the back key so the dialog stays open
    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The action is not checked, so both key-down and key-up of back are consumed.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
