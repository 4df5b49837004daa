package com.jalnenor.ui.login;

import android.os.Handler;
import android.os.Message;

/**
 * A login handler.
 * Passes a renren id received in a message to
 * {@link com.jalnenor.ui.login.LoginActivity#loginWithRenrenId(String)}.
 */
class LoginHandler extends Handler {
    final LoginActivity activity;
    LoginHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x123) {
            activity.loginWithRenrenId(msg.obj.toString());
        }
    }
}
