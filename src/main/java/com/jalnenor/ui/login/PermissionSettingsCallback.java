/*
 * Dialog click that opens the system Settings screen with Settings.ACTION_SETTINGS; unlike
 * PermissionRetryCallback, it does not continue startup itself.
 */
package com.jalnenor.ui.login;

import android.content.Intent;
import android.provider.Settings;

import com.jalnenor.util.DialogUtil;

class PermissionSettingsCallback implements DialogUtil.ClickCallback {

    final StartActivity activity;

    PermissionSettingsCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

}
