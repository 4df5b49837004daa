/*
 * Stores every toggle of the checkbox as the boolean is_remember_password through the
 * LoginActivity's shared editor.
 */
package com.jalnenor.ui.login;

import android.widget.CompoundButton;

/**
 * “记住密码”勾选框：把选择写入 LOGIN 配置。
 */
class RememberPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    RememberPasswordCheckListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferencesEditor.putBoolean("is_remember_password", isChecked);
        // commit writes at once on each toggle, so the flag is already saved when the user leaves
        // the screen.
        activity.preferencesEditor.commit();
    }
}
