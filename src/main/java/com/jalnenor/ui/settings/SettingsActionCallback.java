/*
 * Dialog confirm callback whose click calls SettingsActivity.logout; it holds no state beyond the
 * activity.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class SettingsActionCallback implements DialogUtil.ClickCallback {
    final SettingsActivity activity;

    SettingsActionCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // com.jalnenor.util.DialogUtil.ClickCallback
    public void onClick() {
        this.activity.logout();
    }
}
