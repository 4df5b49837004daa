/*
 * Toggles the bind screen between password and passwordless login on each click. status is
 * incremented and its parity picks the mode. An even count shows the password field and offers the
 * non-mobile link. An odd count hides the field.
 */
package com.jalnenor.ui.login;

import android.view.View;

/**
 * A toggle option listener.
 */
class MobileLoginToggleListener implements View.OnClickListener {
    final RenrenBindPhoneActivity activity;

    MobileLoginToggleListener(RenrenBindPhoneActivity loginBindPhoneActivity) {
        activity = loginBindPhoneActivity;
    }

    @Override
    public void onClick(View v) {
        activity.status++;
        if (activity.status % 2 == 0) {
            activity.needPassword = true;
            activity.passwordInput.setVisibility(View.VISIBLE);
            activity.cmccLink.setText("非移动用户登录");
        } else {
            activity.needPassword = false;
            activity.passwordInput.setVisibility(View.GONE);
            activity.cmccLink.setText("移动用户登录");
        }
    }
}
