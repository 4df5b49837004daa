/*
 * A touch filter fixed at construction. With visible false every touch is consumed; with visible
 * true touches pass on to the view.
 */
package com.jalnenor.ui.login;

import android.view.MotionEvent;
import android.view.View;

/**
 * 登录遮罩层的触摸监听：主界面不可用（登录中，遮罩显示）时吃掉触摸，防止重复操作。
 */
class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity activity;
    final boolean visible;

    LoginTouchListener(LoginActivity loginActivity, boolean visible) {
        activity = loginActivity;
        this.visible = visible;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !visible;
    }
}
