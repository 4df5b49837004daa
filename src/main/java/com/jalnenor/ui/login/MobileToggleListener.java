/*
 * Flips CardBingPhoneActivity between password and passwordless login on each click by
 * incrementing retryCount and testing its parity. An even count shows the password field and sets
 * passwordRequired. An odd count hides the field and clears the flag, and the link text is swapped
 * to match.
 */
package com.jalnenor.ui.login;

import android.view.View;

/**
 * A toggle option listener for whether to use a mobile account.
 */
class MobileToggleListener implements View.OnClickListener {
    final CardBingPhoneActivity activity;

    MobileToggleListener(CardBingPhoneActivity cardBingPhoneActivity) {
        activity = cardBingPhoneActivity;
    }

    @Override
    public void onClick(View v) {
        activity.retryCount++;

        if (activity.retryCount % 2 == 0) {
            activity.passwordRequired = true;
            activity.passwordInput.setVisibility(View.VISIBLE);
            activity.uncmccLink.setText("非移动用户登录");
        } else {
            activity.passwordRequired = false;
            activity.passwordInput.setVisibility(View.GONE);
            activity.uncmccLink.setText("移动用户登录");
        }
    }
}
