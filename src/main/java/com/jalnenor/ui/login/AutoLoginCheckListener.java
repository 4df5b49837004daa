/*
 * Saves the auto-login checkbox state through the activity's shared editor and commits it at once.
 * Checking it also checks remember-password; unchecking leaves that box as it is.
 */
package com.jalnenor.ui.login;

import android.widget.CompoundButton;

/**
 * “自动登录”勾选框：把选择写入 LOGIN 配置，自动登录时同时记住密码。
 */
class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    AutoLoginCheckListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferencesEditor.putBoolean("is_autologin", isChecked);
        activity.preferencesEditor.commit();
        if (isChecked) {
            activity.rememberPasswordBox.setChecked(true);
        }
    }
}
