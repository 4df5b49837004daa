/*
 * Starts the activity's Renren authorization on each click, with no checks of its own.
 */
package com.jalnenor.ui.login;

import android.view.View;

/**
 * “人人登录”：开始人人网授权。
 */
class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startRenrenAuth();
    }
}
