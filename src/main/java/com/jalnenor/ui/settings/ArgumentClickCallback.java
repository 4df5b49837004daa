/*
 * Dialog confirm callback that starts the APK download in SettingsActivity with the URL captured
 * at construction.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class ArgumentClickCallback implements DialogUtil.ClickCallback {
    final String argument;
    final SettingsActivity activity;

    ArgumentClickCallback(SettingsActivity settingsActivity, String url) {
        this.activity = settingsActivity;
        this.argument = url;
    }

    @Override // com.jalnenor.util.DialogUtil.ClickCallback
    public void onClick() {
        this.activity.startApkDownload(this.argument);
    }
}
