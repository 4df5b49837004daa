/*
 * Opens CardLoginActivity on each click through the activity's helper, with no extras.
 */
package com.jalnenor.ui.login;

import android.view.View;

/**
 * “一卡通登录”：打开一卡通登录页。
 */
class LoginToCardLoginListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginToCardLoginListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForNoIntent(CardLoginActivity.class);
    }
}
