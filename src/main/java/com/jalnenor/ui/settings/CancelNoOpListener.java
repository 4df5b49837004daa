/*
 * Dialog action callback for SettingsActivity whose onAction does nothing, so invoking the action
 * changes no state here.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class CancelNoOpListener implements DialogUtil.ActionCallback {
    final SettingsActivity activity;

    CancelNoOpListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // com.jalnenor.util.DialogUtil.ActionCallback
    public void onAction() {
    }
}
