package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class ArgumentClickCallback implements DialogUtil.ClickCallback {
    final String argument;
    final SettingsActivity activity;

    ArgumentClickCallback(SettingsActivity settingsActivity, String str) {
        this.activity = settingsActivity;
        this.argument = str;
    }

    @Override // com.jalnenor.util.DialogUtil.ClickCallback
    public void onClick() {
        this.activity.startApkDownload(this.argument);
    }
}
