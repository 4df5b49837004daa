/*
 * Dialog action callback for SettingsActivity whose onAction is empty, so the confirm action
 * changes no state here.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class ConfirmNoOpListener implements DialogUtil.ActionCallback {
    final SettingsActivity activity;

    ConfirmNoOpListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // com.jalnenor.util.DialogUtil.ActionCallback
    public void onAction() {
    }
}
